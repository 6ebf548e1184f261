/*
 * Parses the popup page title into manager.popupSettings for the popup view client. Error titles
 * and parse failures set it to null, and a bare AD title leaves it unchanged.
 */
package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class PopupAdChromeClient extends WebChromeClient {
	final AdManager manager;
	private final int adType;

	PopupAdChromeClient(AdManager manager, int type) {
		this.manager = manager;
		this.adType = type;
	}



	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
			long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants 5 * 1024 * 1024 = 5,242,880 bytes when the page's database outgrows its quota.
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if ("找不到网页".equals(title) || title.indexOf("msg") != -1) {
			manager.popupSettings = null;
		} else {
			try {
				if ("AD".equals(title))
					return;
				// For example, the title {"height":120,"show":2,"pos":1,"times":5000} yields
				// settings with those four ints.
				manager.popupSettings = AdParser.parseAdSettings(title, adType);
				manager.lastResponse = title;
			} catch (Exception e) {
				e.printStackTrace();
				manager.popupSettings = null;
			}
		}
	}
}
