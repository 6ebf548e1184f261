/*
 * Memory LRU cache of bitmaps whose maxSize counts bytes, since each entry weighs its
 * getByteCount.
 */
package com.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 按图片字节数计算大小的内存缓存
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
	BitmapMemoryCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
