/*
 * Retry handler: stops the loading text taking clicks, shows the spinner and loading text, and
 * refetches the current category.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class ListFragmentRetryListener implements View.OnClickListener {
	final ListFragment fragment;
	ListFragmentRetryListener(ListFragment f){fragment = f;}
	
	@Override
	public void onClick(View v) {
		fragment.loadingText.setClickable(false);
		fragment.loadingProgress.setVisibility(View.VISIBLE);
		fragment.loadingText.setText(fragment.activity.getResources().getString(R.string.loading));
		fragment.fetchData(fragment.category);
	}
}
