package com.ellavel.fragment;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.Data;
import com.ellavel.entity.PicItem;

import org.json.JSONException;

class DrawListRefreshThread extends Thread {
	final DrawListFragment activity;
	String lastKey;
	DrawListRefreshThread(DrawListFragment a){activity = a;}
	
	public void run() {
		lastKey = activity.category;
		try {
			// Favorite mode reads the first 16 saved pictures locally and skips the category
			// check.
			if (activity.favoriteMode) {
				activity.data = DataDao.loadPicItems(0,16);
				activity.handler.sendEmptyMessage(1);
			} else {
				// Cached data, if non-empty, is shown at once; the remote first page replaces it
				// only when the category is unchanged.
				// Each page travels with its message, so the two cannot be mixed up on the UI thread.
				Data page = DataDao.loadByColumn("http://content.example/api_v2.php?action=list&sa=", activity.category, activity.pageIndex, 16, "listitempic", PicItem.class);
				if(page!=null && page.list!=null && page.list.size()>0){
					activity.handler.obtainMessage(1, page).sendToTarget();
				}
				
				
				page = DataDao
						.loadRemote("http://content.example/api_v2.php?action=list&sa=", activity.category, 0, 16, true);
				if (page != null && page.list != null) {
					if (page != null && page.list != null
							&& page.list.size() > 0) {
						if (activity.category.equals(lastKey)) {
							activity.handler
									.obtainMessage(1, page).sendToTarget();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// JSON errors send 2 to drop the footer; any other error sends 4 for the network-error
			// state.
			if (e instanceof JSONException)
				activity.handler.sendEmptyMessage(2);
			else 
				activity.handler.sendEmptyMessage(4);
		}
	}
}
