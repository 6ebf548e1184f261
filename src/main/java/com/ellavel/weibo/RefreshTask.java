/*
 * Pull-to-refresh task: the background step reloads the first page, and the post-execute step
 * tells the PullToRefreshListView the refresh is complete.
 */
package com.ellavel.weibo;

import android.os.AsyncTask;

import com.ellavel.view.PullToRefreshListView;

class RefreshTask extends AsyncTask<Void, String, String[]> {
 MainWeiBoActivity mainActivity;

   RefreshTask(MainWeiBoActivity activity) {
       mainActivity=activity;
   }

	protected String[] loadInBackground(Void... params) {
		try {
			// Setting hasMore before loading lets load-more work again after a refresh, even if
			// the last page had been reached.
			mainActivity.hasMore = true;
			mainActivity.loadFirstPage();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, message 4 goes to the activity's handler. An empty array is returned
			// either way.
			mainActivity.handler.sendEmptyMessage(4);
		}
		return new String[] {};

	}

	protected void finishRefresh(final String[] result) {
		((PullToRefreshListView) mainActivity.listView).onRefreshComplete();
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		finishRefresh(result);
	}

}
