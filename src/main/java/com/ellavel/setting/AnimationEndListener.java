/*
 * Animation listener that, once its animation ends, passes the view it was built with to
 * Shouchang.selectMarker; start and repeat events do nothing.
 */
package com.ellavel.setting;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	
	final Shouchang shouchang;

	private final View view;
	AnimationEndListener(Shouchang shouchang, View view) {
		this.shouchang = shouchang;
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		shouchang.selectMarker(view);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
