/*
 * Loads the comment list for wzId in the background into activity.items, then posts
 * PingLeLookUpdateRunnable to the handler. A failed load is only printed, and the update still
 * runs with items as it then stands.
 */
package com.ixriria.ui;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.PicItem;

class PingLeLookLoadThread extends Thread {
	
	final PingLeLookActivity activity;
	
	PingLeLookLoadThread(PingLeLookActivity activity){
		super();
		this.activity = activity;
	}

	public void run()

	{
		try {
			activity.items = DataDao.loadRemoteList("http://api.example/api_v2.php?action=commentlist&id="
					+ activity.wzId, null, 0,
					100, activity.wzId, "listitemabreast",
					PicItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new PingLeLookUpdateRunnable(this));
	}
}
