/*
 * Long-press listener for the image detail screen; onLongPress is empty, so a long press has no
 * effect.
 */
package com.ixriria.ui;

import com.ellavel.view.LongPressListener;

/**
 * 图片回调
 *
 */
class ImageDetailCallback implements LongPressListener {
	
	final ImageDetailActivity activity;
	
	ImageDetailCallback(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onLongPress() {

	}
	
}
