/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK. */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
