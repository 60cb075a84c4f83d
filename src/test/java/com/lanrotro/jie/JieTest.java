/*
 * Drives jie through Robolectric as the native game would: each test builds the activity, calls
 * jie's static entry points, then asserts on the public fields of the shared UCGameSDK instance
 * and on what ShadowJie recorded. All of that state is static, so reset clears it before every
 * test. Work that jie posts to the main looper runs only when idle() drains it. That is how the
 * pay and exit tests tell posted work from direct calls.
 */
package com.lanrotro.jie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;

import com.brivovia.ucgamesdk.UCSdkConfig;

import java.security.Permission;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The test plays the native game: it calls jie's statics and reads what the UC SDK and the game got. */
@RunWith(RobolectricTestRunner.class)
public class JieTest {
	/**
	 * Verify URL expected while UCSdkConfig.debugMode is false; the login test expects a different
	 * one once it turns debug mode on.
	 */
	private static final String RELEASE_VERIFY = "https://sdk.g.uc.cn/cp/account.verifySession";
	private UCGameSDK uc;
	private ActivityController<jie> game;

	@Before
	public void reset() {
		// The chained assignment installs one fresh SDK as both the shared instance and uc, so no
		// flag such as paid or online carries over from an earlier test.
		uc = UCGameSDK.instance = new UCGameSDK();
		// These fields are static and outlive the per-test JUnit instance, so they are cleared
		// here by hand.
		ShadowJie.pluginsInited = false;
		ShadowJie.verifySid = ShadowJie.verifyUrl = null;
		ShadowJie.actionResult = ShadowJie.payResult = null;
		jie.m_account = null;
		UCSdkConfig.debugMode = false;
	}

	private void start() {
		// setup() runs create, start and resume; the launch test shows this already sets the
		// orientation and calls nativeInitPlugins.
		game = Robolectric.buildActivity(jie.class).setup();
	}

	private void startLoggedIn() {
		start();
		// initSDK alone is expected to end with a session, as initSdkWithConfigThenLogsIn asserts,
		// so no separate login call follows.
		jie.initSDK();
	}

	private void idle() {
		// Runs everything queued on the main looper, such as ThreadUtil.runOnMainThread work and
		// dialog button messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchThroughManifestSetsLandscapeAndInitsPlugins() throws Exception {
		// Resolves the launcher from the manifest by package name instead of building jie
		// directly, so the test also proves jie is the declared launcher.
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quavivan.jie.uc");
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, main).setup();
		assertEquals(jie.class, launcher);
		assertEquals(UCOrientation.LANDSCAPE, uc.orientation);
		assertTrue(ShadowJie.pluginsInited);
	}

	@Test
	public void initSdkWithConfigThenLogsIn() {
		// The asserted sid can only come from the SDK's login, which issues one only after init
		// succeeds, so one initSDK call must init, log in and verify.
		startLoggedIn();
		assertEquals(UCSdkConfig.cpId, uc.gameParams.cpId);
		assertEquals(UCSdkConfig.gameId, uc.gameParams.gameId);
		assertEquals(UCSdkConfig.serverId, uc.gameParams.serverId);
		assertEquals(UCSdkConfig.enablePayHistory, uc.gameParams.featureSwitch.enablePayHistory);
		assertEquals(UCSdkConfig.enableLogout, uc.gameParams.featureSwitch.enableLogout);
		assertEquals(UCLoginFaceType.USE_WIDGET, uc.loginFace);
		assertNotNull(uc.logoutListener);
		assertNotNull(uc.getSid());
		assertEquals(uc.getSid(), ShadowJie.verifySid);
	}

	@Test
	public void loginShowsFloatButtonAndHandsSessionToNativeSide() {
		start();
		// Setting the flag lets the SDK's login pass its init check, so only jie's login path
		// runs.
		uc.initialised = true;
		jie.login();
		assertTrue(uc.floatButtonCreated);
		assertTrue(uc.floatButtonVisible);
		assertEquals(100.0, uc.floatButtonX, 0);
		assertEquals(50.0, uc.floatButtonY, 0);
		assertEquals(RELEASE_VERIFY, ShadowJie.verifyUrl);
		assertEquals(uc.getSid(), ShadowJie.verifySid);
		assertEquals(UCSdkConfig.gameId, ShadowJie.verifyGameId);

		UCSdkConfig.debugMode = true;
		jie.login();
		assertEquals("https://sdk.test4.g.uc.cn/cp/account.verifySession", ShadowJie.verifyUrl);
	}

	@Test
	public void loginBeforeInitInitsAndLogsIn() {
		start();
		// Without init the SDK's login would answer -10, so a verified session here shows jie ran
		// init first.
		jie.login();
		assertTrue(uc.initialised);
		assertNotNull(ShadowJie.verifySid);
	}

	@Test
	public void failedInitOrLoginTellsNativeSide() {
		start();
		// Offline, the SDK's init callback gets -1, which jie is expected to report as result 1.
		uc.online = false;
		jie.initSDK();
		assertEquals(Integer.valueOf(1), ShadowJie.actionResult);

		// Cleared so the next assertion proves login set the result again; initialised skips the
		// -10 branch and reaches the offline -1 one.
		ShadowJie.actionResult = null;
		uc.initialised = true;
		jie.login();
		assertNull(ShadowJie.verifySid);
		assertEquals(Integer.valueOf(1), ShadowJie.actionResult);
	}

	@Test
	public void sessionReplyStoresAccountAndTellsNativeSide() throws JSONException {
		// Needs no activity: data.accountId is stored, and code 1 leads to result 2.
		jie.parseJsonVerify(reply(1));
		assertEquals("acc42", jie.m_account);
		assertEquals(Integer.valueOf(2), ShadowJie.actionResult);

		jie.parseJsonVerify(reply(10));
		assertEquals(Integer.valueOf(1), ShadowJie.actionResult);

		// A code-1 reply with no data object must let the JSONException escape rather than be
		// caught.
		assertThrows(JSONException.class, () -> jie.parseJsonVerify("{\"id\":1,\"state\":{\"code\":1,\"msg\":\"ok\"}}"));
	}

	private static String reply(int code) {
		return "{\"id\":1,\"state\":{\"code\":" + code + ",\"msg\":\"m\"},"
				+ "\"data\":{\"accountId\":\"acc42\",\"nickName\":\"n\",\"creator\":\"JY\"}}";
	}

	@Test
	public void logoutEndsSessionAndShowsLoginAgain() {
		startLoggedIn();
		String first = uc.getSid();
		// With a live session the SDK clears sid and calls back 0. jie is expected to log in
		// again, so a new random sid appears and is verified.
		jie.logout();
		assertNotNull(uc.getSid());
		assertNotEquals(first, uc.getSid());
		assertEquals(uc.getSid(), ShadowJie.verifySid);
	}

	@Test
	public void logoutWhenNotLoggedInLeadsToLogin() {
		startLoggedIn();
		// With sid null the SDK's logout reports -11, which jie must answer with a fresh login;
		// verifySid is cleared so the assertion proves a new verify.
		uc.sid = null;
		ShadowJie.verifySid = null;
		jie.logout();
		assertNotNull(uc.getSid());
		assertEquals(uc.getSid(), ShadowJie.verifySid);
	}

	@Test
	public void exitDialogContinuesOrExits() {
		startLoggedIn();
		jie.exit();
		clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(uc.floatButtonCreated);
		assertFalse(game.get().isFinishing());

		// Back press must open a new exit dialog; clickExitDialog fails if the latest dialog is
		// the one already dismissed.
		game.get().onBackPressed();
		SecurityManager before = System.getSecurityManager();
		// Permits every check, which also lets finally restore the old manager, but turns
		// System.exit into an exception carrying the status, so the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Exit sends -702; the message proves jie called System.exit with status 0, and the
			// exception surfaces from idle() inside clickExitDialog.
			SecurityException exit = assertThrows(SecurityException.class,
					() -> clickExitDialog(AlertDialog.BUTTON_POSITIVE));
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The exception stopped jie at System.exit, so the float button must have been destroyed
		// before that call.
		assertFalse(uc.floatButtonCreated);
	}

	private void clickExitDialog(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// performClick only queues the dialog's button message; idle() delivers it to the
		// listener.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void payOnMainThreadTellsNativeSideWhetherPaid() throws InterruptedException {
		start();
		// A separate thread plays the native game thread. After join the SDK has seen no payment,
		// so jie must post the pay call to the main looper.
		Thread gameThread = new Thread(() -> jie.payForProduct(7, 600, "gems", 1, 42, "Hero", 10, 3, "S3", ""));
		gameThread.start();
		gameThread.join();
		assertNull(uc.payment);
		idle();
		assertEquals(600f, uc.payment.amount, 0);
		assertEquals("42", uc.payment.roleId);
		assertEquals("Hero", uc.payment.roleName);
		assertEquals("10", uc.payment.grade);
		// Worked example: arguments 7, 42 and 3 give pid=7|grid=42|group=3.
		assertEquals("pid=7|grid=42|group=3", uc.payment.customInfo);
		assertEquals("http://203.0.113.11:9068/ucpay", uc.payment.notifyUrl);
		// With paid false the SDK calls back -1 with a null order, which jie is expected to report
		// as 1.
		assertEquals(Integer.valueOf(1), ShadowJie.payResult);

		uc.paid = true;
		UCSdkConfig.debugMode = true;
		jie.payForProduct(7, 600, "gems", 1, 42, "Hero", 10, 3, "S3", "");
		idle();
		assertEquals("http://203.0.113.10:9055/ucpay", uc.payment.notifyUrl);
		assertEquals(Integer.valueOf(2), ShadowJie.payResult);
	}

	@Test
	public void roleInfoSubmitsLoginRoleOnlyForTypes024() throws JSONException {
		start();
		jie.setGameUid(42);
		jie.sendGameInfo(42, "Hero", 10, 3, "S3", 2, 1234, "");
		assertEquals("loginGameRole", uc.extendDataType);
		assertEquals(42, uc.extendData.getInt("roleId"));
		assertEquals("Hero", uc.extendData.getString("roleName"));
		assertEquals(10, uc.extendData.getInt("roleLevel"));
		assertEquals(3, uc.extendData.getInt("zoneId"));
		assertEquals("S3", uc.extendData.getString("zoneName"));
		assertEquals(1234, uc.extendData.getInt("roleCTime"));

		// Cleared so that a null afterwards proves type 3 submitted nothing, while the new level
		// 11 is still kept in m_rolelevel.
		uc.extendData = null;
		jie.sendGameInfo(42, "Hero", 11, 3, "S3", 3, 1234, "");
		assertNull(uc.extendData);
		assertEquals(11, jie.m_rolelevel);
	}

	@Test
	public void userCenterEntersOrLogsInFirst() {
		startLoggedIn();
		jie.accountCenter();
		assertTrue(uc.userCenterEntered);

		// Without a sid the user center answers -11; enterPlatform is then expected to log in and
		// verify a new sid.
		uc.sid = null;
		jie.enterPlatform();
		assertNotNull(uc.getSid());
		assertEquals(uc.getSid(), ShadowJie.verifySid);
	}

	@Test
	public void toolBarHidesAndShowsFloatButton() throws Exception {
		startLoggedIn();
		// There is no idle() here, so hide and show must reach showFloatButton without posting.
		jie.hideToolBar();
		assertFalse(uc.floatButtonVisible);
		jie.showToolBar();
		assertTrue(uc.floatButtonVisible);
	}

	@Test
	public void idsAreKeptWithRandomFallback() {
		// Before setUserId the id is one to four digits followed by uc; afterwards the stored id
		// comes back unchanged.
		assertTrue(jie.getUserId_2().matches("\\d{1,4}uc"));
		jie.setUserId("u7");
		assertEquals("u7", jie.getUserId_2());
		assertEquals("uc", jie.getChannelId());
	}

	@Test
	public void closeDestroysFloatButton() {
		startLoggedIn();
		game.destroy();
		assertFalse(uc.floatButtonCreated);
	}
}
