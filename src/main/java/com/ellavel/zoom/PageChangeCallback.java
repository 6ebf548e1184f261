package com.ellavel.zoom;

/**
 * 图片所在的 ViewPager 翻页后回调
 */
public interface PageChangeCallback {
	void onPageChanged(int which);
}
