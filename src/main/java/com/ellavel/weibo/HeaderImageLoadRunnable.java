package com.ellavel.weibo;

import com.utils.ImageLoader;

/**
 * Downloads a header picture and reports to the activity's infoHandler; prefix is the file-name
 * prefix, e.g. "thumb_".
 */
class HeaderImageLoadRunnable implements Runnable {
	final WeboInfoActivity activity;

	private final String url;
	private final String prefix;

	HeaderImageLoadRunnable(WeboInfoActivity activity, String url, String prefix) {
		this.activity = activity;
		this.url = url;
		this.prefix = prefix;
	}

	@Override
	public void run() {
		ImageLoader.download(url, prefix, activity.infoHandler);
	}
}
