/*
 * Carries a loaded bitmap to the main thread; run defers to ImageLoader.show, which drops it
 * unless the view still waits for that url.
 */
package com.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 在主线程把加载好的图片显示到 ImageView
 */
class BitmapShowRunnable implements Runnable {
	private final ImageLoader loader;
	private final String url;
	private final ImageView view;
	private final Bitmap bitmap;

	BitmapShowRunnable(ImageLoader loader, String url, ImageView view, Bitmap bitmap) {
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		loader.show(url, view, bitmap);
	}
}
