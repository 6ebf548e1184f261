/*
 * Decides whether a banner WebView becomes visible once its page finishes, and sends clicked links
 * to an external activity.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixriria.R;
import com.utils.NetworkUtils;

class BannerAdWebViewClient extends WebViewClient {
	final AdManager manager;
	private final View container;
	private final Activity activity;
	private final WebView webView;
	private final int adType;
	private final int adPos;
	
	BannerAdWebViewClient(AdManager m, View c, Activity activity, WebView w, int t, int p) {
		this.manager = m;
		this.container=c;
		this.activity = activity;
		this.webView = w;
		this.adType = t;
		this.adPos = p;
	}

	@Override
	public void onPageFinished(WebView mlist, String url) {
		super.onPageFinished(mlist, url);
		// Hides the banner when the title callback produced no count list, or when the title is
		// the fixed error title.
		if (manager.bannerAds == null || "找不到网页".equals(manager.bannerTitle)) {
			webView.setVisibility(View.GONE);
			return;
		}
		try {
			webView.setVisibility(View.VISIBLE);
			// Cleared after use, so a later page finish on this view without a fresh parse hides
			// the banner.
			manager.bannerAds = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cookie thread starts only on the visible path.
		new BannerAdCookieThread(this, adType, adPos, webView).start();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView mlist, String url) {
		// A click hides the whole banner container and tries to open the link elsewhere, showing a
		// toast if that fails. It returns true so the WebView never loads the link itself.
		this.container.setVisibility(View.GONE);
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
