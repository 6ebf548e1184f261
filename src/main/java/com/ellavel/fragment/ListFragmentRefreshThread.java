package com.ellavel.fragment;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.Data;
import com.utils.ApiUrls;

import org.json.JSONException;

class ListFragmentRefreshThread extends Thread {
	final ListFragment fragment;
	ListFragmentRefreshThread(ListFragment f){fragment = f;}
	
	public void run() {
		try {
			if (fragment.favoriteMode) {
				fragment.data = DataDao.loadListItems(fragment.category, 0, 15);
				// Favorite mode clears and shows local items even when none were found.
				fragment.clearList();
				fragment.handler.sendEmptyMessage(1);
			} else {
				// A non-empty cached first page is shown at once; a non-empty remote result
				// replaces it, an empty or missing one sends 7.
				// Each page travels with its message, so the two cannot be mixed up on the UI thread.
				Data page = DataDao.loadArticles(ApiUrls.listUrl, fragment.category, 0,
						15);
				if (page != null && page.list != null
						&& page.list.size() > 0) {
					fragment.handler.obtainMessage(1, page).sendToTarget();
				}
				page = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, fragment.category, 0, 15, true, fragment.category);
				if (page != null) {
					if (page.list != null && page.list != null && page.list.size() > 0) {
						fragment.handler.obtainMessage(1, page).sendToTarget();
					}else fragment.handler.sendEmptyMessage(7);
				}else fragment.handler.sendEmptyMessage(7);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// JSON errors send 2 to drop the footer; any other error sends 4 for the network-error
			// state.
			if (e instanceof JSONException)
				fragment.handler.sendEmptyMessage(2);
			else 
				fragment.handler.sendEmptyMessage(4);
					
		}
	}
}
