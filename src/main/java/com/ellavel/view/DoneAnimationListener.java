package com.ellavel.view;

import android.view.animation.Animation;

/**
 * Redraws the list once the header has slid away.
 */
class DoneAnimationListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;
	DoneAnimationListener(PullToRefreshListView l){listView = l;}

	@Override
	public void onAnimationStart(Animation animation) {
		// the header's padding is already set before the slide starts
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listView.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// the slide runs once
	}
}
