/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK.
 * It keeps what the game gives it in plain fields and answers with the codes the game reads:
 * 0 success, -10 not initialised, -11 not logged in, -702 exit confirmed, -703 game continues.
 * Pay answers unpaid unless a test sets paid; init and login fail (-1) while a test sets it offline. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final int UNPAID = -1, OFFLINE = -1;
	public static UCGameSDK instance = new UCGameSDK();

	public UCOrientation orientation;
	public UCLoginFaceType loginFace;
	public UCCallbackListener<String> logoutListener;
	public GameParamInfo gameParams;
	public boolean initialised;
	public String sid;
	public boolean floatButtonCreated, floatButtonVisible;
	public double floatButtonX, floatButtonY;
	public boolean userCenterEntered;
	public PaymentInfo payment;
	public boolean paid;
	public boolean online = true;
	public String extendDataType;
	public JSONObject extendData;
	public String zone, zoneRoleId, zoneRoleName;

	public static UCGameSDK defaultSDK() {
		return instance;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}

	/** -10 before init, -11 before login, else 0 */
	private int state() {
		return !initialised ? -10 : sid == null ? -11 : 0;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFace) {
		this.loginFace = loginFace;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo params,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!online) {
			listener.callback(OFFLINE, "offline");
			return;
		}
		gameParams = params;
		initialised = true;
		listener.callback(0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		if (!online) {
			listener.callback(OFFLINE, "offline");
			return;
		}
		// Sign-in here shows no screen and checks no account: each successful call only replaces
		// sid with a fresh random UUID and calls back before login returns, unlike the real SDK,
		// whose login runs its own sign-in UI.
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		int code = state();
		if (code == 0)
			sid = null;
		logoutListener.callback(code, "logout");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		int code = state();
		userCenterEntered = code == 0;
		listener.callback(code, "user center");
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.callback(-702, "exit"))
				.setNegativeButton("Continue", (dialog, which) -> listener.callback(-703, "continue"))
				.show();
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		this.payment = payment;
		// No payment screen appears here; the listener is called at once, before pay returns,
		// unlike the real SDK, which takes the player through its billing UI.
		if (paid)
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), payment.amount, 0, "stand-in"));
		else
			listener.callback(UNPAID, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		floatButtonX = x;
		floatButtonY = y;
		floatButtonVisible = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonVisible = false;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		this.zone = zone;
		zoneRoleId = roleId;
		zoneRoleName = roleName;
	}
}
