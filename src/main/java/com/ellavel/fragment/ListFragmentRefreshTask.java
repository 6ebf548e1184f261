/*
 * Pull-to-refresh task for the list. In the background it resets paging to page 0, fetches fifteen
 * items remotely and asks the handler to redraw; afterwards, on the UI thread, it ends the
 * pull-to-refresh state.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

import com.ellavel.dao.DataDao;
import com.ellavel.view.PullToRefreshListView;
import com.utils.ApiUrls;

import org.json.JSONException;

class ListFragmentRefreshTask extends AsyncTask<Void, Void, String[]> {
	final ListFragment fragment;
	ListFragmentRefreshTask(ListFragment f){fragment = f;}
	@Override
	protected String[] doInBackground(Void... params) {
		return loadData(params);
	}

	protected String[] loadData(Void... voids) {
		try {
			fragment.pageIndex = 0;
			fragment.loaded = true;
			fragment.data = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, fragment.category, 0, 15, true, fragment.category);
			// An empty remote page leaves the shown list and adapter unchanged.
			if (fragment.data != null && fragment.data.list != null && fragment.data.list.size()>0) {
				fragment.adapter=null;
				fragment.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Parse errors send 2 and other failures 4.
			e.printStackTrace();
			if (e instanceof JSONException)
				fragment.handler.sendEmptyMessage(2);
			else
				fragment.handler.sendEmptyMessage(4);
		}
		return new String[0];
	}

	@Override
	protected void onPostExecute(String[] feeds) {
		finishRefresh(feeds);
	}

	protected void finishRefresh(String[] feeds) {
		((PullToRefreshListView) fragment.listView).onRefreshComplete();
		super.onPostExecute(feeds);
	}

}
