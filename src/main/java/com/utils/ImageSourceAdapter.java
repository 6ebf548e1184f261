/*
 * Supplies urls by index for ImageLoader.loadImage, which turns each into text.
 */
package com.utils;

/**
 * 图片地址来源，ImageLoader.loadImage(index, view) 按序号取地址
 */
public abstract class ImageSourceAdapter {
	public abstract int getCount();

	public abstract Object getUrl(int index);
}
