/*
 * Runs one ImageLoader.download in the background: decodes url directly when it names a local
 * file, otherwise reads the cached drawable, fetching it into image/ when missing, then sends it
 * to handler as message 10005.
 */
package com.utils;

import java.io.File;
import java.io.IOException;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.DataTransport;

/**
 * ImageLoader.download 的后台线程：本地文件直接解码；否则读缓存，没有则下载到 image/prefix+文件名。
 * 结果以 10005 消息发给 handler，DataTransport.url 为原样的 url。
 */
class ImageDownloadThread extends Thread {
	private final String url;
	private final String prefix;
	private final String cid;
	private final Handler handler;

	ImageDownloadThread(String url, String prefix, String cid, Handler handler) {
		this.url = url;
		this.prefix = prefix;
		this.cid = cid;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			DataTransport dt = new DataTransport();
			dt.url = url;
			// An existing local path is decoded in place, without prefix or cid.
			if (new File(url).exists()) {
				dt.bit = new BitmapDrawable(ShareApplication.instance.getResources(),
						BitmapFactory.decodeFile(url));
			} else {
				String name = prefix + ImageCache.getFileName(url);
				try {
					dt.bit = ImageCache.getDrawable(name, cid);
				} catch (IOException e) {
					// Nothing cached, so the download goes into image/prefix+name for the second
					// getDrawable to read; a failed fetch ends the thread in the outer catch with
					// no message.
					ImageLoader.fetch(url, new File(ImageCache.cacheDir + "image/" + name));
					dt.bit = ImageCache.getDrawable(name, cid);
				}
			}
			// A null handler still downloads and caches, just without a reply.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(10005, dt));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
