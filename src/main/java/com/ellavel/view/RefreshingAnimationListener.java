package com.ellavel.view;

import android.view.animation.Animation;

/**
 * Ends the slide into the refreshing state with the list at its top, so the header stays in view.
 */
class RefreshingAnimationListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;
	RefreshingAnimationListener(PullToRefreshListView l){listView = l;}

	@Override
	public void onAnimationStart(Animation animation) {
		// the header's padding is already set before the slide starts
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listView.setSelection(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// the slide runs once
	}
}
