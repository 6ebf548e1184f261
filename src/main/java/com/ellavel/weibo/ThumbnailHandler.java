package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

/**
 * Main-thread receiver for downloaded thumbnails: it finds the list view tagged with the image URL
 * and shows the drawable there.
 */
class ThumbnailHandler extends Handler {

    final WeiboAdapter weiboAdapter;

    ThumbnailHandler(WeiboAdapter weiboAdapter) {
        this.weiboAdapter = weiboAdapter;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport dt = (DataTransport) msg.obj;
		// findViewWithTag returns null when no view in the list carries this URL tag, and then the
		// image is not shown.
		View view = weiboAdapter.listView.findViewWithTag(dt.url);

		if (view != null) {
			WbImageView imgView = ((WbImageView) view);
			imgView.thumbImage.setImageDrawable(dt.bit);
            imgView.setVisibility(View.VISIBLE);
		}
	}

}
