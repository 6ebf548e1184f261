/*
 * Runnable that WbImageView.loadImage runs on a new thread; it passes the URL, the prefix and the
 * owner's ImageHandler to ImageLoader.download.
 */
package com.ellavel.view;

import com.utils.ImageLoader;

class ImageTask implements Runnable {

	private final String url;
	private final String prefix;
	final WbImageView owner;

	ImageTask(WbImageView owner, String url, String prefix) {
		this.owner = owner;
		this.url = url;
		this.prefix = prefix;
	}

	@Override
	public void run() {
		ImageLoader.download(url, prefix, owner.handler);
	}

}
