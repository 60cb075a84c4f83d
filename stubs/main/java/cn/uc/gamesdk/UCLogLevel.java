/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: not the real SDK. */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
