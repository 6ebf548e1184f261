/*
 * Passes each pinch step's factor and focus point to GestureImageView.zoom, which multiplies it
 * into scale.
 */
package com.ellavel.zoom;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放监听
 */
class GestureScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final GestureImageView imageView;

	GestureScaleListener(GestureImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		imageView.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// True makes the detector measure the next factor from this event, which is the
		// incremental step zoom() expects.
		return true;
	}
}
