/*
 * Places a downloaded icon on the gallery view whose tag equals the message's URL and makes that
 * view visible. When no view carries the tag, for example after the page was rebound and its tag
 * cleared, the image is dropped.
 */
package com.ixriria.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class ListitemImageHandler extends Handler {

	final ListitemAdapter adapter;

	ListitemImageHandler(ListitemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport data = (DataTransport) msg.obj;
		View tempview = adapter.gallery.findViewWithTag(data.url);
		if (tempview != null) {
			ImageView temp = (ImageView) tempview;
			temp.setImageDrawable(data.bit);
			tempview.setVisibility(View.VISIBLE);
		}
	}

}
