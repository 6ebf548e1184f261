package com.utils;

import android.widget.ImageView;

/**
 * 全局图片显示助手（ShareApplication.helper）
 */
public abstract class AppHelper {
	// 异步加载url指向的图片到v，加载中显示占位图
	public abstract void display(String url, ImageView v);
}
