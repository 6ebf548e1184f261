/*
 * Retry handler: stops the loading text taking clicks during the load, shows the spinner and
 * loading text, and refetches the current category.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class DrawListRetryListener implements View.OnClickListener {
	final DrawListFragment activity;
	DrawListRetryListener(DrawListFragment a){activity = a;}
	
	public void onClick(View v) {
		activity.loadingText.setClickable(false);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		activity.loadingText.setText(activity.activity.getResources().getString(
				R.string.loading));

		activity.fetchData(activity.category);

	}
}
