/*
 * WebView client for the forum page that sends LuntanHandler message 1 when the page finishes. It
 * also sends 1 earlier, when a png or jpg resource loads while the netStateKey preference is
 * false.
 */
package com.ixriria.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.utils.PreferenceStore;

/**
 * 论块WebView客户端
 */
class LuntanWebViewClient extends WebViewClient {
	
	final LuntanActivity activity;
	
	LuntanWebViewClient(LuntanActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// With netStateKey true, this method returns without calling super.onLoadResource.
		if(!PreferenceStore.getBooleanPref(PreferenceStore.netStateKey)){
			if (url.endsWith("png") || url.endsWith("jpg")) {
				activity.handler.sendEmptyMessage(1);
			}
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.handler.sendEmptyMessage(1);
		super.onPageFinished(view, url);
	}

};
