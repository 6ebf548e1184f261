/*
 * Resets ImageCache.cacheDir from the app's cache folder and creates its image/, html/ and images/
 * subfolders; mkdirs leaves existing ones as they are.
 */
package com.utils;

import java.io.File;

import com.ellavel.app.ShareApplication;

/**
 * 启动时执行：建立缓存目录
 */
public class StartupTasks {
	public static void run() {
		ImageCache.cacheDir = ShareApplication.instance.getCacheDir().getAbsolutePath() + "/";
		new File(ImageCache.cacheDir + "image/").mkdirs();
		new File(ImageCache.cacheDir + "html/").mkdirs();
		new File(ImageCache.cacheDir + "images/").mkdirs();
	}
}
