/*
 * Sends the pager's selected page to the image's callback. The callback is read on each change, so
 * one set later still takes effect.
 */
package com.ellavel.zoom;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 翻页监听, 把选中的页告诉图片的回调
 */
class GesturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GestureImageView imageView;

	GesturePageChangeListener(GestureImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onPageSelected(int position) {
		// With no callback set, page changes are ignored.
		if (imageView.pageChangeCallback != null) {
			imageView.pageChangeCallback.onPageChanged(position);
		}
	}
}
