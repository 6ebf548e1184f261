package com.ellavel.setting;

import android.webkit.CookieManager;

import com.utils.JniUtils;

import java.util.Date;

class BindThread extends Thread {
	final WeiboBangdingActivity activity;
	BindThread(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
    @Override
    public void run() {
        CookieManager.getInstance().removeAllCookie();
        // The WebView takes calls on the UI thread only: the handler loads the address.
        activity.handler.obtainMessage(105, (new StringBuilder()).append(activity.url).append("&e=").append(JniUtils.getMd5Key()).append("&sug2weibo=").append(activity.recommendState).append("&dte=").append(new Date()).toString()).sendToTarget();
    }
}
