/*
 * Shows toasts from any thread by posting tasks to handler, which must be set before either
 * showToast runs, and answers connectivity, API level and memory questions.
 */
package com.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

/**
 * Toasts from any thread, posted to the main-thread handler that ShareApplication sets, and the
 * connectivity checks.
 */
public class NetworkUtils {
	public static Handler handler;
	public static Dialog dialog;

	/**
	 * Callable from any thread: the posted task builds the toast on the handler's thread.
	 */
	public static void showToast(String message) {
		handler.post(new ToastStringTask(message));
	}

	public static void showToast(int messageResId) {
		handler.post(new ToastResourceTask(messageResId));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null and counts as offline.
		return info != null && info.isConnected();
	}

	public static boolean canHandleClicks() {
		// True on API level 11 and later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Per-app heap limit in megabytes, as ActivityManager reports it.
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}
}
