package com.ellavel.fragment;

import com.ellavel.dao.DataDao;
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
				fragment.data = DataDao.loadArticles(ApiUrls.listUrl, fragment.category, 0,
						15);
				if (fragment.data != null && fragment.data.list != null
						&& fragment.data.list.size() > 0) {
					fragment.clearList();
					fragment.handler.sendEmptyMessage(1);
				}
				fragment.data = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, fragment.category, 0, 15, true, fragment.category);
				if (fragment.data != null) {
					if (fragment.data.list != null && fragment.data.list != null && fragment.data.list.size() > 0) {
						fragment.adapter=null;
						fragment.handler.sendEmptyMessage(1);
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
