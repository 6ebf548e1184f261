/*
 * Footer click handler: once the fragment is loaded, it shows the loading text and spinner and
 * asks the fragment for the next page.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class DrawListLoadMoreListener implements View.OnClickListener {
	final DrawListFragment activity;
	DrawListLoadMoreListener(DrawListFragment a){activity = a;}
	
	public void onClick(View v) {
		// Clicks before loaded is set are ignored; exceptions are only printed.
		if (activity.loaded) {
			try {
				activity.footerText.setText(activity.activity.getResources()
						.getString(R.string.loading));
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
