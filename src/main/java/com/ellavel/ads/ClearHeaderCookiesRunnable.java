/*
 * Runs on the handler's thread and calls the ad page's own clearCookies JavaScript function in the
 * header WebView.
 */
package com.ellavel.ads;

import android.webkit.WebView;

class ClearHeaderCookiesRunnable implements Runnable {
	final HeaderAdCookieThread thread;
	private final WebView webView;
	
	ClearHeaderCookiesRunnable(HeaderAdCookieThread t, WebView w) {
		this.thread = t;
		this.webView = w;
	}
	
	@Override
	public void run() {
		this.webView.loadUrl("javascript:clearCookies()");
	}
}
