/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK. */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	public int loginResult;
	public String sid;

	public void setLoginResult(int loginResult) { this.loginResult = loginResult; }
	public void setSid(String sid) { this.sid = sid; }
}
