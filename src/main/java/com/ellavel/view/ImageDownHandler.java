/*
 * Receives download results for a WbImageDownView and puts each drawable into the owner's
 * thumbnail.
 */
package com.ellavel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class ImageDownHandler extends Handler {

	final WbImageDownView owner;

	ImageDownHandler(WbImageDownView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a DataTransport holding the url and the drawable bit; any other object
		// causes a ClassCastException.
		DataTransport dt = (DataTransport) msg.obj;
		// The result is dropped unless the thumbnail's tag still equals this URL.
		View vt = owner.imageView.findViewWithTag(dt.url);
		if (vt != null) {
			((ImageView) vt).setImageDrawable(dt.bit);
			vt.setVisibility(View.VISIBLE);
		}
	}
}
