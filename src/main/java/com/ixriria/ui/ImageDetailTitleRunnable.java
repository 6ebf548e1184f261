/*
 * ImageDetailHandler posts this one second late when picItem was null; it prepends the app name
 * and picItem.title to shareUrl, reading picItem only when it runs.
 */
package com.ixriria.ui;

import com.ixriria.R;

class ImageDetailTitleRunnable implements Runnable {
	
	final ImageDetailHandler handler;
	
	ImageDetailTitleRunnable(ImageDetailHandler handler){
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.shareUrl = "@"
				+ handler.activity.getResources().getString(R.string.app_name)
				+ "  《" + handler.activity.picItem.title + "》  "
				+ handler.activity.shareUrl;
	}
	
}
