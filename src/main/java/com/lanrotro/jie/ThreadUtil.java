/*
 * Queues a runnable to run later on the main (UI) thread.
 */
package com.lanrotro.jie;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
	static public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
