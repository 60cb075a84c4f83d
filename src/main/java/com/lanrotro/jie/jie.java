/*
 * Connects a Cocos2d-x game's native code to the UC game SDK inside one Android activity. onCreate
 * stores the instance in static fields and then calls nativeInitPlugins. From then on, the static
 * entry points forward to private ucSdk methods through m_static_me. Initialisation chains
 * straight into login, and a successful login hands the SDK session id to nativeVerifySession.
 * Outcomes return to native only as the integers 1 or 2, through nativeonActionResult and
 * nativeonPayResult. Role, server and payment details live in static fields that the setters fill
 * and the submit, notify and pay methods read, so the setters have to run first.
 */
package com.lanrotro.jie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.brivovia.ucgamesdk.UCSdkConfig;

import java.io.IOException;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class jie extends Cocos2dxActivity {
	static {
		// Loads the library behind the native methods below; it runs once at class load, before
		// any of them can be called.
		System.loadLibrary("game");
	}

	/**
	 * Gives anonymous listeners and Runnables the activity as their Activity or Context argument,
	 * since this inside them means the inner object.
	 */
	final jie me = this;

	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	public static final String LOG_TAG = "AppsFlyerDjh";

	/**
	 * Built by payForProduct and read by ucSdkPay; it stays null until the first purchase.
	 */
	static public PaymentInfo m_paymentInfo = null;
	static public String m_account;
	static public String m_channel;
	static public Context m_context;
	static public int m_payment = 0;
	static public int m_rolelevel;
	static public String m_rolename;
	static public int m_serviceid;
	static public String m_servername;
	static public int m_uid;
	static public int m_datatype;
	static public int m_role_create_dt;

	static public payinfo m_payinfo;
	static public int m_pay_server_id;
	/**
	 * Set in onCreate, and every static entry point dereferences it, so calling any of them before
	 * onCreate throws a NullPointerException.
	 */
	static public jie m_static_me;

	static public String m_servicekey;

	static public String m_accesstoken;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_context = this;
		m_static_me = this;
		
		//uc servcie setting
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		// Runs after m_context and m_static_me are assigned, so anything native starts from here
		// can already use the static entry points.
		nativeInitPlugins();
	}

	static public void initSDK() {
		m_static_me.ucSdkInit();
	}

	private void ucSdkInit() {
		try {
			// Logout notifications branch on the status code: 0 destroys the float button and
			// opens login again, -10 re-runs this initialisation, -11 opens login, and -2 calls
			// the SDK logout.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							if (statuscode == -10) {
								ucSdkInit();
							}
							if (statuscode == -11) {
								ucSdkLogin();
							}
							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
								ucSdkLogin();
							}
							if (statuscode == -2) {
								ucSdkLogout();
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {

		}

		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);

			gpi.setFeatureSwitch(new FeatureSwitch(
					UCSdkConfig.enablePayHistory, UCSdkConfig.enableLogout));
			// 特殊渠道附带参数
			ExInfo info = new ExInfo();
			gpi.setExInfo(info);

			gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);

			// Code 0 goes straight into ucSdkLogin, and every other code reports 1 through
			// nativeonActionResult, so native gets no separate signal that init succeeded.
			UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.DEBUG,
					UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {

						public void callback(final int code, final String msg) {
							switch (code) {
							case 0:
								ucSdkLogin();

								break;

							default:
								nativeonActionResult(1, new String());
								break;
							}
						}

					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	static public void login() {
		m_static_me.ucSdkLogin();
	}
	
	static public void logout(){
		m_static_me.ucSdkLogout();
	}

	public native static void nativeonActionResult(int result, String msg);

	public native static void nativeonPayResult(int result, String msg);

	public native static void nativeVerifySession(String url, String data,
			int gameid, String msg);

	public native static void nativeInitPlugins();

	private void curl_verify_session(String session_id) throws IOException, JSONException {
		// Both float-button calls go through runOnUiThread in this order, so creation always runs
		// before show on the UI thread.
		ucSdkCreateFloatButton();
		ucSdkShowFloatButton();
		String url;
		// debugMode selects the test verification host; otherwise the production host is used.
		if (UCSdkConfig.debugMode == true)
			url = "https://sdk.test4.g.uc.cn/cp/account.verifySession";
		else
			url = "https://sdk.g.uc.cn/cp/account.verifySession";
		// The check itself happens on the native side, which is given the endpoint, the SDK
		// session id and the game id from UCSdkConfig.
		nativeVerifySession(url, session_id, UCSdkConfig.gameId, new String());
	}

	/**
	 * 结束游戏
	 */
	static public void exit() {	
		m_static_me.ucSdkExit();
	}
	
	private String verifyGameUser(String username, String password)
	{

		String strSid = "";
		if (username.equals(password))
		{
			strSid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
		}
		return strSid;
	}
	
	/**
	 * Reads id, state.code, state.msg and data.accountId, nickName and creator, and a missing key
	 * throws JSONException before anything is stored. m_account is assigned before the code check,
	 * so it changes even when the check fails. For example, state.code "1" reports 2 to native,
	 * "0" reports 1, and a non-numeric code throws NumberFormatException.
	 */
	public static void parseJsonVerify(String body) throws JSONException {
		JSONObject otherObject = new JSONObject(body);
		String id = otherObject.getString("id");
		JSONObject state = otherObject.getJSONObject("state");
		String codeString = state.getString("code");
		String msgString = state.getString("msg");
		JSONObject data = otherObject.getJSONObject("data");
		String uid = data.getString("accountId");
		String nickName = data.getString("nickName");
		String creator = data.getString("creator");
		m_account = uid;
		int code = Integer.parseInt(codeString);
		if (code == 1) {
			nativeonActionResult(2, new String());
		} else {
			nativeonActionResult(1, new String());
		}

	}

	/**
	 * Login is posted to the UI thread. In the listener, code 0 starts session verification with
	 * the SDK's sid, -10 re-initialises, and every other code reports 1 to native.
	 */
	private void ucSdkLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			try {
					boolean isShowLoginWndOnly = false;
					String gameAccountTitle = "街机无双";
					UCCallbackListener<String> lstn = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							if (code == 0) {
								try {
									curl_verify_session(UCGameSDK.defaultSDK().getSid());
								} catch (IOException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (code == -10) {
								ucSdkInit();
							}
							if (code != 0 && code != -10) {
								nativeonActionResult(1, new String());
							}

						}

					};

						
					if (!isShowLoginWndOnly) {
						UCGameSDK.defaultSDK().login(me, lstn);
					} else {
						IGameUserLogin login_ = new IGameUserLogin() {

						    @Override
							public GameUserLoginResult process(final String userName, final String passWord) {
						    	GameUserLoginResult galr = new GameUserLoginResult();
						    	String strSid = verifyGameUser(userName, passWord);
						    	if (strSid != null && strSid != "" && strSid.length() > 0) {
							    	galr.setLoginResult(0);
							    	galr.setSid(strSid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}
						    	return galr;
						    }
						    
						}; 
						
						UCGameSDK.defaultSDK().login(me, lstn, login_,
								gameAccountTitle);
					}
						
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkExit() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Status -703 does nothing here; only -702 destroys the float button and ends the
				// process with System.exit(0).
				UCGameSDK.defaultSDK().exitSDK(jie.this,
						new UCCallbackListener<String>() {

							@Override
							public void callback(int statuscode, String msg) {
								if (-703 == statuscode) {
									// 接入方在此处加入游戏的退出界面
								} else if (-702 == statuscode) {
									// 接入方在此处加入游戏的退出动作
									ucSdkDestoryFloatButton();
									System.exit(0);
								}
							}
						});
			}
		});
	}

	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkCreateFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							me, new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {

								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void ucSdkShowFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The button always appears at position 100.0, 50.0; hideToolBar passes the
					// same coordinates with false instead of true.
					UCGameSDK.defaultSDK().showFloatButton(me, 100.0, 50.0,
							true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void ucSdkDestoryFloatButton() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(me);
			}
		});

	}

	private void ucSdkEnterUserCenter() {
		try {
			// Uses the application context rather than the activity. As in the logout listener,
			// -10 re-runs init and -11 re-runs login, while 0 and any other code do nothing.
			UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(),
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							case -10:
								// 请进行SDK初始化
								ucSdkInit();
								break;
							case -11:
								// 请进行SDK登录
								ucSdkLogin();
								break;
							case 0:
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static public void ucSdkPay() {
		try {
			// Reads m_context and m_paymentInfo, so payForProduct has to build the payment info
			// first. Status 0 reports 2 through nativeonPayResult, and every other status reports
			// 1.
			UCGameSDK.defaultSDK().pay(m_context, m_paymentInfo,
					new UCCallbackListener<OrderInfo>() {
						public void callback(int statuscode, OrderInfo orderInfo) {

							switch (statuscode) {
							case 0:
								if (orderInfo != null) {
									orderInfo.getOrderId();
									orderInfo.getOrderAmount();
									orderInfo.getPayWay();
									orderInfo.getPayWayName();
								}
								nativeonPayResult(2, new String());
								break;
							default:
								nativeonPayResult(1, new String());
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkNotifyZone() {
		// Reads the statics that sendGameInfo and setGameUid fill, passing m_uid as text.
		UCGameSDK.defaultSDK().notifyZone(m_servername,
				String.valueOf(m_uid), m_rolename);
	}

	/**
	 * Builds the loginGameRole payload from the statics that sendGameInfo has just set. roleId
	 * comes from m_uid, which only setGameUid writes, and not from sendGameInfo's roleId argument.
	 * Any exception, including one from the SDK call, is swallowed.
	 */
	private void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", m_uid);
			jsonExData.put("roleName", m_rolename);
			jsonExData.put("roleLevel", m_rolelevel);
			jsonExData.put("zoneId", m_serviceid);
			jsonExData.put("zoneName", m_servername);
			jsonExData.put("roleCTime", m_role_create_dt);
			jsonExData.put("roleLevelMTime", -1);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
		} catch (Exception e) {

		}
	}

	/**
	 * Calls the SDK directly on the caller's thread, whereas showToolBar posts its call to the UI
	 * thread.
	 */
	static public void hideToolBar() throws UCCallbackListenerNullException {
		UCGameSDK.defaultSDK().showFloatButton(m_static_me, 100.0, 50.0, false);
	}

	static public void setUserId(String uid) {
		m_account = uid;
	}

	static public void setGameUid(int gid) {
		m_uid = gid;
	}

	static public void showToolBar() throws UCCallbackListenerNullException {
		m_static_me.ucSdkShowFloatButton();
	}

	static public void payForProduct(final int product_id, final int product_price,
			final String product_name, final int product_count, final int role_id,
			final String role_name, final int role_level, final int server_id,
			final String server_name, final String ext) {	
		// Each call replaces m_paymentInfo and pays from inside the same Runnable, so ucSdkPay
		// always reads the object built just before it.
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				m_paymentInfo = new PaymentInfo();
				m_paymentInfo.setAllowContinuousPay(false);
				m_paymentInfo.setAmount(product_price);
				m_paymentInfo.setServerId(0);
				m_paymentInfo.setRoleId(String.valueOf(role_id));
				m_paymentInfo.setRoleName(role_name);
				m_paymentInfo.setGrade(String.valueOf(role_level));							
				// Game identifiers travel in the custom info string: product 7, role 1001 and
				// server 3 give "pid=7|grid=1001|group=3".
				m_paymentInfo.setCustomInfo("pid="+product_id+"|grid="+role_id+"|group="+server_id);
				// debugMode selects which payment notify endpoint the order carries.
				if (UCSdkConfig.debugMode == true)
					m_paymentInfo.setNotifyUrl("http://203.0.113.10:9055/ucpay");
				else
					m_paymentInfo.setNotifyUrl("http://203.0.113.11:9068/ucpay");			
				m_paymentInfo.setTransactionNumCP("");
				ucSdkPay();
			}
		});
	}

	static public void sendGameInfo(final int roleId, final String roleName,
			final int roleLevel, final int serverId, final String serverName,
			final int dataType, final int role_create_dt, final String ext) {
		// Every field is stored before the type check, so ucSdkNotifyZone and later submits see
		// them even when nothing is sent now; roleId and ext are not kept.
		m_rolename = roleName;
		m_rolelevel = roleLevel;
		m_serviceid = serverId;
		m_servername = serverName;
		m_datatype = dataType;
		m_role_create_dt = role_create_dt;
		// Only data types 0, 2 and 4 submit extend data. dataType 3, for example, just updates the
		// statics.
		if (m_datatype == 0 || m_datatype == 2 || m_datatype == 4) {
			m_static_me.ucSdkSubmitExtendData();
		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret;
		switch (keyCode) {

			// The back key is consumed here and sent to ucSdkExit instead of the default key
			// handling.
			case KeyEvent.KEYCODE_BACK:
				ucSdkExit();
				ret = true;
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

	static public void enterPlatform() {
		m_static_me.ucSdkEnterUserCenter();
	}

	static public void accountCenter() {
		m_static_me.ucSdkEnterUserCenter();
	}

	static public void unloadPlugins() {
	}

	static public String getChannelId() {
		if (m_channel == null) {
			// Falls back to "uc" the first time, and no shown code assigns any other channel.
			m_channel = "uc";
		}
		return m_channel;
	}

	static public String getUserId_2() {
		// With no account known yet, caches a random placeholder such as "42uc", built from
		// nextInt(10000), so 0 to 9999. It lasts until setUserId or parseJsonVerify overwrites
		// m_account.
		if (m_account == null) {
			Random rand = new Random();
			int rand_int = rand.nextInt(10000);
			m_account = rand_int + "uc";
		}
		return m_account;
	}

	@Override
	public void onBackPressed() {
		ucSdkExit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			// onDestroy runs on the UI thread, so runOnUiThread performs the destroy at once,
			// before super.onDestroy. An exception from either call is swallowed.
			ucSdkDestoryFloatButton();
			super.onDestroy();
		} catch (Exception e) {

		}
	}

}
