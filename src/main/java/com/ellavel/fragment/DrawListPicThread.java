/*
 * Loads the next draw list page of sixteen items in the background, cache first and the remote
 * service as fallback, then tells the handler to show it. It writes data and pageIndex on the
 * fragment directly.
 */
package com.ellavel.fragment;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.PicItem;

import org.json.JSONException;

class DrawListPicThread extends Thread {
	final DrawListFragment activity;
	String lastKey;
	DrawListPicThread(DrawListFragment a){activity = a;}
	
	public void run() {
		// Captured first, so a category change during the load skips the message and the page
		// advance.
		lastKey = activity.category;
		try {
			activity.data = DataDao
					.loadByColumn("http://content.example/api_v2.php?action=list&sa=", activity.category, activity.pageIndex, 16, "listitempic",
							PicItem.class);
			// A short cache page, e.g. 10 of 16 items, is replaced by the remote page.
			if (activity.data == null || activity.data.list.size() < 16) {
				activity.data = DataDao
						.loadRemote("http://content.example/api_v2.php?action=list&sa=", activity.category, activity.pageIndex, 16, false);
			}
			if (activity.data != null && activity.data.list != null
					&& activity.data.list.size() > 0) {
				if (activity.category.equals(lastKey)) {
					activity.handler.sendEmptyMessage(1);
					activity.pageIndex++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse errors drop the footer (2); other errors show the network error (4).
			if (e instanceof JSONException)
				activity.handler.sendEmptyMessage(2);
			else 
				activity.handler.sendEmptyMessage(4);
		}
	}
}
