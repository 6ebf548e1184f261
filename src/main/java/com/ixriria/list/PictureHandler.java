/*
 * Sets a downloaded drawable on the list-view child whose tag equals the message's URL; when no
 * child carries that tag, the image is dropped. Unlike ListitemImageHandler, it leaves visibility
 * unchanged.
 */
package com.ixriria.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class PictureHandler extends Handler {
	final PictorialAdapter adapter;

	PictureHandler(PictorialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport data = (DataTransport) msg.obj;
		View tempview = adapter.listView.findViewWithTag(data.url);
		if (tempview != null) {
			ImageView temp = (ImageView) tempview;
			temp.setImageDrawable(data.bit);
		}
	}
}
