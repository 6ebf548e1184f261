/*
 * Adds the header layout to the listener once its page finishes with a usable title, and caches
 * the layout on the manager for reuse. A click marks the manager as clicked, removes the ad and
 * opens the link in an external activity.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixriria.R;
import com.utils.NetworkUtils;

class HeaderAdWebViewClient extends WebViewClient {
	final AdManager manager;
	private final AdListener listener;
	private final FrameLayout layout;
	private final Activity activity;
	private final int adType;
	private final int adPos;
	private final WebView webView;
	
	HeaderAdWebViewClient(AdManager m, AdListener l, FrameLayout f, Activity activity, int t, int p, WebView w) {
		this.manager = m;
		this.listener = l;
		this.layout = f;
		this.activity = activity;
		this.adType = t;
		this.adPos = p;
		this.webView = w;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			// A null headerTitle means either no title arrived or the title callback rejected it;
			// in both cases nothing is added.
			if (manager.headerTitle == null)
				return;
			if (manager.headerTitle.equals("找不到网页"))
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs once for each finished page. A page that finishes more than once adds the
		// layout again.
		this.listener.addAd(this.layout);
		// Caching the layout here is what lets later loadHeaderAd calls skip reloading.
		this.manager.headerLayout = this.layout;
		new HeaderAdCookieThread(this, adType, adPos, webView).start();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		manager.clicked = true;
		// Uses the manager's current listener, which may be newer than the one this client was
		// built with.
		this.manager.listener.removeAd();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			NetworkUtils.showToast(R.string.ad_show);
		}
		return true;
	}
}
