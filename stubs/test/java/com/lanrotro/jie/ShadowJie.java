/* Stand-in for the game's native library "game": a Robolectric shadow of jie whose static methods take
 * the place of jie's native ones and record what the native game receives. */
package com.lanrotro.jie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(jie.class)
public class ShadowJie extends ShadowActivity {
	public static boolean pluginsInited;
	public static String verifyUrl, verifySid;
	public static int verifyGameId;
	public static Integer actionResult, payResult;

	@Implementation
	protected static void nativeInitPlugins() {
		pluginsInited = true;
	}

	@Implementation
	protected static void nativeVerifySession(String url, String data, int gameid, String msg) {
		verifyUrl = url;
		verifySid = data;
		verifyGameId = gameid;
	}

	@Implementation
	protected static void nativeonActionResult(int result, String msg) {
		actionResult = result;
	}

	@Implementation
	protected static void nativeonPayResult(int result, String msg) {
		payResult = result;
	}
}
