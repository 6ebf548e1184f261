/*
 * Touch listener that returns true for every event, so each touch on the view it guards is
 * consumed there and handled no further.
 */
package com.ixriria.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件消耗者
 *
 */
class ImageDetailTouchConsumer implements View.OnTouchListener {
	
	final ImageDetailActivity activity;
	
	ImageDetailTouchConsumer(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
