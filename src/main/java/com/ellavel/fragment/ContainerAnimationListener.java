package com.ellavel.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the marker of the selected tab once the slide is over.
 */
class ContainerAnimationListener implements Animation.AnimationListener {
	final ContainerFragment fragment;
	ContainerAnimationListener(ContainerFragment f){fragment = f;}

	@Override
	public void onAnimationStart(Animation animation) {
		// switchTab swaps the fragment before the slide starts
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.selectedIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// the slide runs once
	}
}
