/*
 * Holds process-wide static state: the running Application object, shared lists, helper
 * references, fixed preference key names and an upload endpoint. onCreate must run before anything
 * reads instance or uses NetworkUtils.handler, because both are set only there.
 */
package com.ellavel.app;

import android.app.Application;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;

import com.utils.AppDbHelper;
import com.utils.AppHelper;
import com.utils.NetworkUtils;

import java.util.List;

public class ShareApplication extends Application {
	public static ShareApplication instance;
	public static List pendingList;
	public static List historyList;
	public static Display display;
	public static AppHelper helper;
	public static FragmentActivity act;
	public static String userFbKey;
	public static String userEmailKey;
	public static String uploadUrl;
	public static String pingleKey;
	public static String extraText;
	
	static {
		userFbKey = "user_fb";
		userEmailKey = "user_email";
		pingleKey = "pingle";
		extraText = "";
		uploadUrl = "http://upload.cms.example/upload.php";
	}

	public static ShareApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// onCreate runs on the main thread, so this no-argument Handler binds to the main looper,
		// and work posted through NetworkUtils.handler runs there.
		NetworkUtils.handler = new Handler();
		instance = this;

		AppDbHelper.getInstance();
		super.onCreate();
	}
}
