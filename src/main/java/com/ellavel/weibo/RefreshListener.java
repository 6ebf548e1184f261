/*
 * Pull-to-refresh callback that starts a new RefreshTask for the main activity on each refresh.
 */
package com.ellavel.weibo;

import com.ellavel.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final MainWeiBoActivity mainActivity;

    RefreshListener(MainWeiBoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

	@Override
	public void onRefresh() {
		new RefreshTask(mainActivity).execute();
	}
}
