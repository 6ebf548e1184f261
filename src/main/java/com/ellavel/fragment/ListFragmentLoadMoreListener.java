/*
 * Footer click handler: once loaded, shows the loading text and spinner and asks the fragment for
 * the next page; exceptions are only printed.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class ListFragmentLoadMoreListener implements View.OnClickListener {
	final ListFragment fragment;
	ListFragmentLoadMoreListener(ListFragment f ) {fragment = f;}
	
	@Override
	public void onClick(View v) {
		if (fragment.loaded) {
			try {
				fragment.footerText.setText(fragment.activity.getResources().getString(R.string.loading));
				fragment.footerProgress.setVisibility(View.VISIBLE);
				fragment.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
