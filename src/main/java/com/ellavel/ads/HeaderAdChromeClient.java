/*
 * Reads the header page title. A plain count list is saved under an adname key built from type and
 * pos. A title naming an ad provider, or an error title, is parsed into manager.adInfo, and
 * headerTitle is cleared so that the view client does not add the header.
 */
package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.PreferenceStore;

class HeaderAdChromeClient extends WebChromeClient {
	final AdManager manager;
	private final int adType;
	private final int adPos;
	
	HeaderAdChromeClient(AdManager m,int t, int p) {
		this.manager= m;
		this.adType=t;
		this.adPos=p;
	}



	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
			long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		manager.headerTitle = title;
		// Titles that contain msg, equal the fixed error title or contain ad_provider all take the
		// else branch.
		if (manager.headerTitle.indexOf("msg") == -1 && !manager.headerTitle.equals("找不到网页")
				&& manager.headerTitle.indexOf("ad_provider") == -1) {
			try {
				if (!"AD".equals(title) && !"[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]".equals(title)) {
					title = title.replace("null", "0");
					// Unlike the banner path, the saved name has its nulls turned into 0 and is
					// not parsed into a list.
					if (!manager.clicked)
						PreferenceStore.putStringPref("adname" + adType + adPos, title);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				manager.adInfo = AdInfo.parse(manager.headerTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			manager.headerTitle = null;
		}
	}
}
