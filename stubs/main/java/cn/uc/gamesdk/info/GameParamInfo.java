/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK. */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public int cpId, gameId, serverId;
	public FeatureSwitch featureSwitch;
	public ExInfo exInfo;

	public void setCpId(int cpId) { this.cpId = cpId; }
	public void setGameId(int gameId) { this.gameId = gameId; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setFeatureSwitch(FeatureSwitch featureSwitch) { this.featureSwitch = featureSwitch; }
	public void setExInfo(ExInfo exInfo) { this.exInfo = exInfo; }
}
