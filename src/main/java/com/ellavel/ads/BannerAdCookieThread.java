/*
 * Runs after a banner becomes visible. On a background thread it reports the saved ad name and the
 * type to onAdEvent. It then posts a clear-cookies call for the banner WebView through the
 * manager's handler.
 */
package com.ellavel.ads;

import android.webkit.WebView;

import com.utils.PreferenceStore;

class BannerAdCookieThread extends Thread {
	final BannerAdWebViewClient client;
	private final int adType;
	private final int adPos;
	private final WebView webView;
	 
	BannerAdCookieThread(BannerAdWebViewClient client, int adType, int adPos, WebView webView) {
		this.client = client;
		this.adType = adType;
		this.adPos = adPos;
		this.webView =webView;
	}
	
	@Override
	public void run() {
		try {
			client.manager.onAdEvent(
					PreferenceStore.getStringPref("adname" + adType + adPos),
					new StringBuilder(String.valueOf(adType)).toString());
			// The WebView call is posted to the handler instead of being made on this background
			// thread.
			client.manager.handler.post(new ClearBannerCookiesRunnable(this, this.webView));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
