package com.ixriria.ui;

import com.ellavel.view.LongPressListener;

/**
 * 图片回调
 *
 */
class ImageDetailCallback implements LongPressListener {
	
	final ImageDetailActivity activity;
	
	ImageDetailCallback(ImageDetailActivity adapee){
		super();
		this.activity = adapee;
	}

	/**
	 * Long presses are accepted and ignored.
	 */
	@Override
	public void onLongPress() {

	}
	
}
