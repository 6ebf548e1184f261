/*
 * ImageLoader with a settable imageSize, which later loadBitmap calls use when sampling down.
 */
package com.utils;

import android.content.Context;

/**
 * 按 imageSize 缩小解码图片的 ImageLoader，尺寸可随布局改变
 */
public class ImageResizer extends ImageLoader {
	public ImageResizer(Context context, int imageSize) {
		super(context, imageSize);
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}
}
