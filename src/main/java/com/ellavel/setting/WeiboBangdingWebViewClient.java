/*
 * Drives the bind page in WeiboBangdingActivity's WebView. Following a link shows the loading view
 * and a finished page hides it. The cancel address closes the screen. The bound address clears
 * cache and history, shows a local success page, stores the mark with the token from the address,
 * sends code 102 and starts requests that are given the activity's handler. SSL errors cancel the
 * load.
 */
package com.ellavel.setting;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixriria.R;
import com.ellavel.weibo.WeiboApi;
import com.utils.NetworkUtils;

class WeiboBangdingWebViewClient extends WebViewClient {
	
	final WeiboBangdingActivity activity;
	WeiboBangdingWebViewClient(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Returns without calling super.onPageStarted, and the later checks are skipped.
		if (url.startsWith("http://weibo_bind_canceled")) {
			activity.finish();
			return;
		}
		if (url.startsWith("http://weibo_binded/")) {
			activity.webView.clearCache(true);
			activity.webView.clearHistory();
			NetworkUtils.showToast(R.string.account_binding_success);
			activity.webView.loadUrl("file:///android_asset/bangdingsuccess.html");
			// Only "sina" and "qq" fetch user info; every name is still marked bound below.
			if (activity.screenName.equals("sina")||activity.screenName.equals("qq")) {
				try {
					// The token is the text after the last "="; with no "=" lastIndexOf gives -1,
					// so the whole address is used.
					WeiboApi.fetchUserInfo(activity.screenName,
							url.substring(url.lastIndexOf("=") + 1), activity.handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.dataHelper.updateWeiboMark(activity.screenName, "true",
					url.substring(url.lastIndexOf("=") + 1));
			if (activity.handler != null) {
				activity.handler.sendEmptyMessage(102);
			}
			if (1 == activity.recommendState) {
				try {
					WeiboApi.sendSuggestion(activity.screenName, "1", "1.0.0",
							activity.handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadingView.setVisibility(View.VISIBLE);
		return super.shouldOverrideUrlLoading(view, url);
	}
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		if (handler != null) {
			handler.cancel();
		}
	}
}
