/*
 * Treats the banner page title as the server's reply. Error titles clear manager.bannerAds. Other
 * titles are saved under an adname key built from type and pos, then parsed into the count list
 * that the banner view client checks.
 */
package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.PreferenceStore;

class BannerAdChromeClient extends WebChromeClient {
	final AdManager manager;
	private final int adType;
	private final int adPos; 
	
	BannerAdChromeClient(AdManager m, int t, int p) {
		this.manager = m;
		this.adType = t;
		this.adPos = p;
	}



	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
			long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants 5 * 1024 * 1024 = 5,242,880 bytes when the page's database outgrows its quota.
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		manager.bannerTitle = title;
		if (manager.bannerTitle.indexOf("msg") != -1 || 
				"找不到网页".equals(manager.bannerTitle)) {
			manager.bannerAds = null;
		} else {
			// A bare AD title leaves bannerAds unchanged; after showBannerAd that value is null,
			// so the banner stays hidden.
			if ("AD".equals(title)) {
				return;
			}
			String adCounts = title;
			try {
				// The fixed two-entry list is parsed but not saved, so the stored name keeps its
				// previous value.
				if (!"[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]".equals(title))
					PreferenceStore.putStringPref("adname" + adType + adPos, title);
				// JSON nulls become 0 so that getInt can read them; for example, "count":null
				// becomes "count":0.
				adCounts = adCounts.replace("null", "0");
				manager.bannerAds = AdParser.parseAdCounts(adCounts);
				manager.lastResponse = adCounts;
			} catch (Exception e) {
				manager.bannerAds = null;
				e.printStackTrace();
			}
		}
	}
}
