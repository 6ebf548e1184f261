/*
 * Runs on the handler's thread and calls the ad page's own clearCookies JavaScript function in the
 * banner WebView.
 */
package com.ellavel.ads;

import android.webkit.WebView;

class ClearBannerCookiesRunnable implements Runnable {
	final BannerAdCookieThread thread;
	private final WebView webView;
	
	ClearBannerCookiesRunnable(BannerAdCookieThread t, WebView w) {
		this.thread= t;
		this.webView = w;
	}
	
	@Override
	public void run() {
		this.webView.loadUrl("javascript:clearCookies()");
	}
}
