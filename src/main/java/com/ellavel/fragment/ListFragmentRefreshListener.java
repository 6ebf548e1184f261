/*
 * Pull-to-refresh hook that starts a new list refresh task each time the list is pulled.
 */
package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class ListFragmentRefreshListener implements OnRefreshListener {
	final ListFragment fragment;
	ListFragmentRefreshListener(ListFragment f){fragment = f;};

	@Override
	public void onRefresh() {
		new ListFragmentRefreshTask(fragment).execute();
	}
}
