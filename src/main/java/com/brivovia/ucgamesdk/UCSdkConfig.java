/*
 * Static settings that jie reads when it initialises the UC game SDK. debugMode switches the
 * session check and payment notify endpoints to their alternate values.
 */
package com.brivovia.ucgamesdk;

public class UCSdkConfig {
	public static int cpId = 63235; 					// CP ID，UC平台分配
	public static int gameId = 621632;				// 游戏ID，UC平台分配
	public static int serverId = 0; 					// 分区ID
	public static String servername = "0"; 				// 分区名称

	public static boolean enablePayHistory = true; 	    // 设置是否在SDK中显示充值历史

    // 设置是否拦截SDK默认的注销操作
	public static boolean enableLogout = false; 
	public static boolean debugMode = false; 			// 是否开启debug模式
}
