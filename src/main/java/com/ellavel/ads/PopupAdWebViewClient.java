/*
 * When the popup page finishes, sizes the WebView to the parsed height and picks a slide-in
 * direction from the show value. Clicked links open in an external activity.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixriria.R;
import com.utils.NetworkUtils;

class PopupAdWebViewClient extends WebViewClient {
	final AdManager manager;
	private final Activity activity;
	private final WebView webView;
	
	PopupAdWebViewClient(AdManager m, Activity activity, WebView w) {
		this.manager = m;
		this.activity = activity;
		this.webView = w;
	}

	@Override
	public void onPageFinished(WebView mlist, String url) {
		super.onPageFinished(mlist, url);
		// Null settings leave the view hidden, as showPopupAd left it.
		if (manager.popupSettings != null) {
			// The height is taken as pixels.
			webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, manager.popupSettings.height));
			// Show values 1 to 4 map to left, right, top and bottom; any other value leaves the
			// popup hidden. For example, show 2 with height 120 and times 5000 slides a 120 px
			// popup in from the right, and AdSlideOutTask fires 5 seconds later.
			if ("1".equals(new StringBuilder(String.valueOf(manager.popupSettings.show)).toString()))
				manager.slideInFromLeft(webView, manager.popupSettings);
			else if ("2".equals(new StringBuilder(String.valueOf(manager.popupSettings.show)).toString()))
				manager.slideInFromRight(webView, manager.popupSettings);
			else if ("3".equals(new StringBuilder(String.valueOf(manager.popupSettings.show)).toString()))
				manager.slideInFromTop(webView, manager.popupSettings);
			else if ("4".equals(new StringBuilder(String.valueOf(manager.popupSettings.show)).toString()))
				manager.slideInFromBottom(webView, manager.popupSettings);	
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView mlist, String url) {
		// Returns true so the popup WebView never navigates to the link itself, even when no
		// activity can open it.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e){
			NetworkUtils.showToast(R.string.ad_show);
		}
		return true;
	}

}
