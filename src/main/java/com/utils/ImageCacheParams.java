/*
 * Settings for an ImageCache: disk folder name and memory cache size, 5 MiB by default.
 */
package com.utils;

/**
 * ImageCache 的参数：uniqueName 为磁盘缓存目录名，memCacheSize 为内存缓存字节数
 */
public class ImageCacheParams {
	public String uniqueName;
	public int memCacheSize = 1024 * 1024 * 5;

	public ImageCacheParams(String uniqueName) {
		this.uniqueName = uniqueName;
	}
}
