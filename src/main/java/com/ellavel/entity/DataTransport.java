/*
 * Pairs a finished download with its URL, so a handler can find the view tagged with that URL.
 */
package com.ellavel.entity;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果：url 为请求时的原样地址，bit 为加载好的图片（BitmapDrawable）
 */
public class DataTransport {
	public String url;
	public Drawable bit;
}
