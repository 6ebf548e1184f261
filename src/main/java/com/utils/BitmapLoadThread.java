/*
 * Loads one image off the main thread for ImageLoader.display and posts the bitmap to the main
 * looper, where BitmapShowRunnable hands it to ImageLoader.show.
 */
package com.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 为 ImageLoader 加载一张图片，结果交给主线程显示
 */
class BitmapLoadThread extends Thread {
	private final ImageLoader loader;
	private final String url;
	private final ImageView view;

	BitmapLoadThread(ImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// Blocks while the loader is paused, so the pending check below sees the view's newest
			// request once loading resumes.
			loader.waitIfPaused();
			// 已取消或该 view 已换了图片
			if (!url.equals(ImageLoader.pending.get(view))) {
				return;
			}
			Bitmap bitmap = loader.loadBitmap(url);
			new Handler(Looper.getMainLooper()).post(new BitmapShowRunnable(loader, url, view, bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
