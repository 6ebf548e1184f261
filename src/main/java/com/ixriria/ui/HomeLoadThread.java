/*
 * Background load for HomeActivity: it fetches the top list for the current category and
 * refreshCount into homeData, then reports to refreshHandler with message codes.
 */
package com.ixriria.ui;

import com.ellavel.dao.ListDataStore;

class HomeLoadThread extends Thread {
    
	final HomeActivity homeActivity;
	String cachedName;

	HomeLoadThread(HomeActivity homeactivity) {
		super();
		homeActivity = homeactivity;
	}

	@Override
	public void run() {
		// Snapshot of the category, compared after the fetch so that a result for a category the
		// user has since left sends no refresh.
		cachedName = homeActivity.currentCategory;
		try {
			homeActivity.homeData = ListDataStore.getListData("http://news.example/api_v2.php?action=top",
					homeActivity.currentCategory, homeActivity.refreshCount,
					8, false);
			if (homeActivity.homeData != null && homeActivity.homeData.list != null
					&& homeActivity.homeData.list.size() > 0) {
				// the category changed while loading, so this result is stale
				if (!homeActivity.currentCategory.equals(cachedName)) {
					return;
				}
				homeActivity.galleryAdapter = null;
				homeActivity.refreshHandler.sendEmptyMessage(1);
			}
			// Counts each finished fetch, empty or not; a stale return or an exception leaves the
			// count unchanged.
			homeActivity.refreshCount++;
		} catch (Exception e) {
			e.printStackTrace();
			String message = e.getMessage();
			// An exception message that mentions "list" sends 10006; any other message, or a null
			// one, sends 4.
			if (message == null || message.indexOf("list") == -1) {
				homeActivity.refreshHandler.sendEmptyMessage(4);
			} else {
				homeActivity.refreshHandler.sendEmptyMessage(10006);
			}
		}
	}
}
