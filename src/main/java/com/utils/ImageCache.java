package com.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;

import com.ellavel.app.ShareApplication;

/**
 * 图片缓存。静态部分管理缓存目录下的文件：image/ 下载的图片，html/ 离线内容，images/ 用户保存的图片；
 * 实例为 ImageLoader 使用的内存 LRU 缓存加磁盘缓存目录。
 */
public class ImageCache {
	// 缓存根目录，以 "/" 结尾
	public static String cacheDir = ShareApplication.instance.getCacheDir().getAbsolutePath() + "/";

	private final LruCache<String, Bitmap> memCache;
	private final String diskDir;

	ImageCache(ImageCacheParams params) {
		memCache = new BitmapMemoryCache(params.memCacheSize);
		diskDir = cacheDir + "cache_" + params.uniqueName + "/";
	}

	/**
	 * 取得缓存，配置变化（如旋转屏幕）时由 RetainFragment 保留同一个缓存
	 */
	public static ImageCache findOrCreateCache(FragmentActivity activity, ImageCacheParams params) {
		RetainFragment fragment = RetainFragment.obtain(activity.getSupportFragmentManager());
		ImageCache cache = (ImageCache) fragment.getData();
		if (cache == null) {
			cache = new ImageCache(params);
			fragment.setData(cache);
		}
		return cache;
	}

	// 图片地址对应的文件名：地址最后一段
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	// relPath 相对于 cacheDir，如 "image/abc.jpg"
	public static boolean exists(String relPath) {
		return new File(cacheDir + relPath).exists();
	}

	/**
	 * 读取 image/name；cid 不为空且有该栏目的离线图片 html/cid/name 时读离线图片。文件不存在时抛出 IOException
	 */
	public static Drawable getDrawable(String name, String cid) throws IOException {
		File f = new File(cacheDir + "html/" + cid + "/" + name);
		if (cid == null || cid.equals("") || !f.exists()) {
			f = new File(cacheDir + "image/" + name);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		if (bitmap == null) {
			throw new FileNotFoundException(f.getPath());
		}
		return new BitmapDrawable(ShareApplication.instance.getResources(), bitmap);
	}

	// 把图片保存到 images/ 供用户查看
	public static void saveBitmap(Bitmap bitmap, String url) {
		File f = new File(cacheDir + "images/" + getFileName(url));
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	Bitmap getBitmap(String url) {
		return memCache.get(url);
	}

	void putBitmap(String url, Bitmap bitmap) {
		memCache.put(url, bitmap);
	}

	File getDiskFile(String url) {
		return new File(diskDir + getFileName(url));
	}
}
