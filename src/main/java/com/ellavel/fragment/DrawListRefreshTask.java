/*
 * Pull-to-refresh task for the draw list. In the background it resets paging to page 0, loads the
 * first sixteen items remotely and asks the handler to redraw; on the UI thread it then ends the
 * pull-to-refresh state. The returned array is always empty.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

import com.ellavel.dao.DataDao;
import com.ellavel.view.PullToRefreshListView;

import org.json.JSONException;

class DrawListRefreshTask extends AsyncTask<Void, Void, String[]> {
	final DrawListFragment activity;
	DrawListRefreshTask(DrawListFragment a){activity = a;}
	
	protected String[] loadData(Void... voids) {
		// Saved so a page loaded for a category the user has since left is dropped.
		String lastKey = activity.category;
		try {
			activity.pageIndex = 0;
			activity.loaded = true;
			activity.data = DataDao
			.loadRemote("http://content.example/api_v2.php?action=list&sa=", activity.category, 0, 16, true);
			if (activity.data != null && activity.data.list != null) {
						if (activity.data != null && activity.data.list != null
								&& activity.data.list.size() > 0) {
							if (activity.category.equals(lastKey)) {
							activity.adapter=null;
							activity.handler.sendEmptyMessage(1);

							}else
								return new String[0];
					}
				}
		} catch (Exception e) {
			// Parse errors send 2 and other failures 4, as in the other loaders.
			e.printStackTrace();
			if (e instanceof JSONException)
				activity.handler.sendEmptyMessage(2);
			else 
				activity.handler.sendEmptyMessage(4);
		}
		return new String[0];
	}

	@Override
	protected String[] doInBackground(Void... voids) {
		return loadData(voids);
	}

	protected void finishRefresh(String[] feeds) {
		((PullToRefreshListView) activity.listView).onRefreshComplete();
		super.onPostExecute(feeds);
	}

	@Override
	protected void onPostExecute(String[] feeds) {
		finishRefresh(feeds);
	}
}
