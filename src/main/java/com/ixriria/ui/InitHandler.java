/*
 * Acts on the startup result posted by InitRunnable. Message 4 closes the start screen with a
 * network error toast. Any other code builds the shared query suffix in
 * ShareApplication.extraText, starts PushService, opens HomeActivity and finishes the start
 * screen.
 */
package com.ixriria.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.push.PushService;
import com.utils.JniUtils;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.net.URLEncoder;

/**
 * 初始化结果处理器
 * 
 */
class InitHandler extends Handler {
	
	final InitActivity activity;
	
	InitHandler(InitActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.finish();
			NetworkUtils.showToast(R.string.network_error);
		} else {
			// The suffix joins the stored set_user id, a key from JniUtils, the platform, the app
			// id and the URL-encoded device model, so set_user should already be filled by
			// InitRunnable.
			ShareApplication.extraText = "&uid="
					+ PreferenceStore.getStringPref("set_user") + "&e="
					+ JniUtils.getMd5Key() + "&platform=a"
					+ "&pid=YOUR_APP_ID" + "&mobile="
					+ URLEncoder.encode(Build.MODEL);
			// 调用服务
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(activity, PushService.class);
			activity.startService(serviceIntent);

			Intent intent = new Intent();
			intent.setClass(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
