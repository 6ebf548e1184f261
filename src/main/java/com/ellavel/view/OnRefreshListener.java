package com.ellavel.view;

/**
 * Told by PullToRefreshListView when the list is released past the header's height.
 */
public interface OnRefreshListener
{
	void onRefresh();
}
