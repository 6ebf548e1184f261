/*
 * Runs on the thread that built it. It receives the DataTransport that ImageLoader.download posts
 * for a header picture.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

class InfoHandler extends Handler {
	final WeboInfoActivity activity;

	InfoHandler(WeboInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The header picture whose tag equals dt.url gets the downloaded thumbnail.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport dt = (DataTransport) msg.obj;
		View view = activity.headerView.findViewWithTag(dt.url);
		// A null result means no header view carries that URL as its tag, and the image is
		// dropped.
		if (view != null) {
			// The cast assumes the tagged view is a WbImageDownView.
			WbImageDownView imgView = (WbImageDownView) view;
			imgView.thumbImage.setImageDrawable(dt.bit);
			imgView.setVisibility(View.VISIBLE);
		}
	}
}
