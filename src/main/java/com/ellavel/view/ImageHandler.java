package com.ellavel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

/**
 * Created during view construction, so it runs on that thread's looper. It expects msg.obj to be a
 * DataTransport.
 */
class ImageHandler extends Handler {

	final WbImageView owner;

	ImageHandler(WbImageView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport dt = (DataTransport) msg.obj;
		// The result goes to the thumbnail or bigImage, whichever tag still equals this URL, or is
		// dropped.
		View vt = owner.imageView.findViewWithTag(dt.url);
		if (vt == null) {
			vt = owner.bigImage.findViewWithTag(dt.url);
		}
		if (vt != null) {
			((ImageView) vt).setImageDrawable(dt.bit);
			vt.setVisibility(View.VISIBLE);
		}
	}
}
