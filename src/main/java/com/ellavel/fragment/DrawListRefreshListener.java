/*
 * Pull-to-refresh hook that starts a fresh draw list refresh task on each pull.
 */
package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class DrawListRefreshListener implements OnRefreshListener {
	final DrawListFragment activity;
	DrawListRefreshListener(DrawListFragment a){activity = a;}

	@Override
	public void onRefresh() {
		new DrawListRefreshTask(activity).execute();
	}
}
