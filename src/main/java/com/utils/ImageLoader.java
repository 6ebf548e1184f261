/*
 * Loads images into ImageViews. display serves a memory cache hit at once; otherwise it records
 * the view's url in pending, shows the placeholder and starts a BitmapLoadThread, which calls
 * waitIfPaused and loadBitmap and then, on the main looper, show. pending is static and shared by
 * all loaders and threads, so only the last url asked for a view is drawn. The static download
 * methods need no instance: they fetch into image/ and reply by Handler message. setImageCache
 * must run before display, since display and loadBitmap both use the cache.
 */
package com.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 图片加载。实例：后台线程加载图片到 ImageView（内存缓存、磁盘缓存、按 imageSize 缩小）；
 * 静态 download：后台下载到 ImageCache.cacheDir + "image/"，结果以 10005 消息（DataTransport）发给 Handler。
 */
public class ImageLoader extends AppHelper {
	// 相对路径的图片从该服务器下载
	static final String HOST = "http://cms.example";
	// 每个 ImageView 正在等待的图片地址；cancelLoad 或换了地址后旧的结果不再显示
	static final Map<ImageView, String> pending = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	final Context context;
	protected int imageSize;
	private ImageCache imageCache;
	private Bitmap loadingBitmap;
	private boolean fadeIn;
	/**
	 * Read and written only inside synchronized blocks on pauseLock.
	 */
	private boolean paused;
	final Object pauseLock = new Object();
	private ImageSourceAdapter adapter;

	public ImageLoader(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	// AppConfig.imageConfig：是否淡入显示
	public void applyConfig(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	public void setAdapter(ImageSourceAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageSourceAdapter getAdapter() {
		return adapter;
	}

	// 加载 adapter 中第 index 个地址的图片
	public void loadImage(int index, ImageView v) {
		// The adapter's Object is turned into text, so a null url becomes "null".
		display(String.valueOf(adapter.getUrl(index)), v);
	}

	@Override
	public void display(String url, ImageView v) {
		Bitmap bitmap = imageCache.getBitmap(url);
		if (bitmap != null) {
			// A cache hit drops any older wait for this view, so a late thread for another url
			// cannot overwrite it.
			pending.remove(v);
			v.setImageBitmap(bitmap);
			return;
		}
		// Replaces any earlier url for the view; that earlier thread stops at its pending check
		// or, if already past it, is ignored by show. Each miss starts its own thread, even for a
		// url already loading.
		pending.put(v, url);
		v.setImageBitmap(loadingBitmap);
		new BitmapLoadThread(this, url, v).start();
	}

	// 暂停时（如列表滑动中）加载线程等待，恢复后继续
	public void setPaused(boolean paused) {
		synchronized (pauseLock) {
			this.paused = paused;
			// Wakes every waiting load thread so it rechecks paused.
			pauseLock.notifyAll();
		}
	}

	void waitIfPaused() throws InterruptedException {
		synchronized (pauseLock) {
			// The loop rechecks after each wakeup, so a thread resumes only once paused is false.
			while (paused) {
				pauseLock.wait();
			}
		}
	}

	public static void cancelLoad(ImageView v) {
		pending.remove(v);
	}

	// 后台线程调用：取磁盘缓存，没有则下载；按 imageSize 缩小解码后放入内存缓存
	Bitmap loadBitmap(String url) throws IOException {
		// A file missing from this cache's folder is downloaded first.
		File f = imageCache.getDiskFile(url);
		if (!f.exists()) {
			fetch(url, f);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), options);
		options.inSampleSize = 1;
		// Doubles inSampleSize while both sides stay at least imageSize after another halving: for
		// 1600x1200 and imageSize 300, 2 gives 800x600, 4 gives 400x300, 8 would give 200 wide, so
		// it stays 4.
		while (options.outWidth / (options.inSampleSize * 2) >= imageSize
				&& options.outHeight / (options.inSampleSize * 2) >= imageSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(f.getPath(), options);
		// An undecodable file gives null, which is neither cached nor shown.
		if (bitmap != null) {
			imageCache.putBitmap(url, bitmap);
		}
		return bitmap;
	}

	// 主线程调用：v 仍在等待 url 时显示
	void show(String url, ImageView v, Bitmap bitmap) {
		// remove(key, value) succeeds only while v still maps to url, so a stale load neither
		// draws nor clears a newer wait.
		if (bitmap == null || !pending.remove(v, url)) {
			return;
		}
		if (fadeIn) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(context.getResources(), bitmap) });
			v.setImageDrawable(td);
			// Fades from transparent to the bitmap over 200 ms.
			td.startTransition(200);
		} else {
			v.setImageBitmap(bitmap);
		}
	}

	/**
	 * 后台下载图片到 image/文件名（有该栏目的离线图片时直接读取），完成后发 10005 消息给 h（h 可为 null）。
	 * url 可为完整地址、本地文件路径或服务器上的相对路径。
	 */
	public static void download(String url, Handler h, String cid) {
		new ImageDownloadThread(url, "", cid, h).start();
	}

	// 同上，保存为 image/filePrefix+文件名，如 "thumb_"
	public static void download(String url, String filePrefix, Handler h) {
		new ImageDownloadThread(url, filePrefix, null, h).start();
	}

	// 下载 url 到文件 f；相对路径加上 HOST
	static void fetch(String url, File f) throws IOException {
		f.getParentFile().mkdirs();
		// Writes to a temp file named with the thread id, so concurrent fetches of one url use
		// different files, then renames it to f; f's path never holds a half-written download.
		File tmp = new File(f.getPath() + "." + Thread.currentThread().getId());
		// Urls not starting with "http" are paths on HOST, e.g. "/img/a.jpg" becomes HOST +
		// "/img/a.jpg".
		HttpURLConnection conn = (HttpURLConnection) new URL(
				url.startsWith("http") ? url : HOST + url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} finally {
			// Runs even when reading fails; the exception still reaches the caller.
			conn.disconnect();
		}
		tmp.renameTo(f);
	}
}
