/*
 * Downloads one image off the main thread for a WbImageView and reports through the owner's
 * handler.
 */
package com.ellavel.weibo;

import com.utils.ImageLoader;

class ImageViewLoadRunnable implements Runnable {

	private final String url;
	private final String prefix;
	final WbImageView owner;

	ImageViewLoadRunnable(WbImageView owner, String url, String prefix) {
		this.owner = owner;
		this.url = url;
		this.prefix = prefix;
	}

	@Override
	public void run() {
		// owner.handler is looked up when the task runs.
		ImageLoader.download(url, prefix, owner.handler);
	}

}
