/*
 * Loads the next list page of fifteen items in the background, cached articles first and the
 * remote service as fallback, then tells the handler to show it or that no more exist.
 */
package com.ellavel.fragment;

import com.ellavel.dao.DataDao;
import com.utils.ApiUrls;

import org.json.JSONException;

class ListFragmentLoadMoreThread extends Thread {
	final ListFragment fragment;
	ListFragmentLoadMoreThread(ListFragment f){fragment = f;}
	
	public void run() {
		try {
			fragment.data = DataDao.loadArticles(ApiUrls.listUrl, fragment.category, fragment.pageIndex, 15);
			// A short cache page, e.g. 9 of 15, is replaced by the remote page.
			if (fragment.data == null || fragment.data.list.size() < 15) {
				fragment.data = DataDao.loadRemoteWithExtra(ApiUrls.listUrl,
						fragment.category, fragment.pageIndex, 15, false, fragment.category);
			}
			if (fragment.data != null && fragment.data.list != null
					&& fragment.data.list.size() > 0) {
				// pageIndex advances only after a non-empty page, so an empty or failed load
				// retries the same page.
				fragment.handler.sendEmptyMessage(1);
				fragment.pageIndex++;
			} else {
				// Still empty after both sources, so 9 ends paging and removes the footer.
				fragment.handler.sendEmptyMessage(9);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof JSONException)
				fragment.handler.sendEmptyMessage(2);
			else
				fragment.handler.sendEmptyMessage(4);
		}
	}
}
