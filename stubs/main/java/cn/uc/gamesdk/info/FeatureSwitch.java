/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public final boolean enablePayHistory;
	public final boolean enableLogout;

	public FeatureSwitch(boolean enablePayHistory, boolean enableLogout) {
		this.enablePayHistory = enablePayHistory;
		this.enableLogout = enableLogout;
	}
}
