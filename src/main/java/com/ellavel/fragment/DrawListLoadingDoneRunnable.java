/*
 * Resets the draw list's footer after a load: the text returns to loading_n and the spinner is
 * hidden, so it must run on the UI thread.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class DrawListLoadingDoneRunnable implements Runnable {
	final DrawListFragment activity;
	
	DrawListLoadingDoneRunnable(DrawListFragment a){activity = a;}

	public void run() {
		activity.footerText.setText(activity.activity.getResources().getString(
				R.string.loading_n));
		activity.footerProgress.setVisibility(View.GONE);
	}
}
