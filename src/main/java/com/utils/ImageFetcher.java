/*
 * Adds nothing to ImageResizer; it passes context and imageSize on.
 */
package com.utils;

import android.content.Context;

/**
 * 从网络下载、缩小并缓存图片的 ImageResizer（下载与缓存由 ImageLoader 完成）
 */
public class ImageFetcher extends ImageResizer {
	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}
}
