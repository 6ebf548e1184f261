/*
 * Applies a downloaded drawable, carried as a DataTransport in msg.obj, to the list view tagged
 * with its url and makes that view visible.
 */
package com.ixriria.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class ImageLoadHandler extends Handler {
	final ListItemAdapter adapter;
	ImageLoadHandler(ListItemAdapter listItemAdapter) {
		this.adapter=listItemAdapter;
	}

	public void handleMessage(Message msg) {		
		super.handleMessage(msg);
		DataTransport data = (DataTransport) msg.obj;
		// Null when no view in the list carries this url as its tag, and the image is then
		// dropped.
		View view = this.adapter.listView.findViewWithTag(data.url);
		if (view != null) {
			((ImageView) view).setImageDrawable(data.bit);
			view.setVisibility(View.VISIBLE);
		}
	}

}
