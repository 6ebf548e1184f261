/*
 * An ImageView that supports pinch zoom and, while zoomed, one-finger panning. Touch events feed a
 * ScaleGestureDetector, which calls zoom() through GestureScaleListener. zoom() and onTouchEvent
 * share scale and zoomMatrix. The page listener is registered with the pager only while the view
 * is attached.
 */
package com.ellavel.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ellavel.view.ImageDetailViewPager;

/**
 * 可缩放的图片: 双指缩放, 放大后单指拖动; 所在 ViewPager 翻页时通知回调
 */
public class GestureImageView extends ImageView {

	ImageDetailViewPager viewPager;
	PageChangeCallback pageChangeCallback;
	private final GesturePageChangeListener pageListener = new GesturePageChangeListener(this);
	private final ScaleGestureDetector scaleDetector;
	private final Matrix zoomMatrix = new Matrix();
	/**
	 * This starts at 1, and after zoom() it is never below 1.
	 */
	private float scale = 1f;
	private float lastX, lastY;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new GestureScaleListener(this));
	}

	public void setViewPager(ImageDetailViewPager pager) {
		this.viewPager = pager;
	}

	public void setOnPageChangeCallback(PageChangeCallback callback) {
		this.pageChangeCallback = callback;
	}

	// 显示期间才监听翻页
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// setViewPager must be called before the view is attached, or the listener waits until the
		// next attach.
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(pageListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 以 (focusX, focusY) 为中心缩放; 缩回原大小时恢复居中显示
	 */
	void zoom(float factor, float focusX, float focusY) {
		// Leaving scale 1 copies the fit-centre matrix now shown, so zooming continues from the
		// visible picture.
		if (scale == 1f) {
			zoomMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scale *= factor;
		// For example, scale 1.5 times 0.6 gives 0.9. That resets scale to 1 and restores
		// FIT_CENTER, and the next zoom copies a fresh matrix.
		if (scale <= 1f) {
			scale = 1f;
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		// Scaling about the focus point keeps the spot between the fingers still.
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		setImageMatrix(zoomMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// 缩放或放大状态下不让 ViewPager 翻页
		if (event.getPointerCount() > 1 || scale > 1f) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (scale > 1f && event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// The delta is taken from the previous event's position, which is saved on every event
			// including the first touch.
			zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(zoomMatrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		super.onTouchEvent(event);
		// Always true, so this view keeps getting the rest of the gesture.
		return true;
	}
}
