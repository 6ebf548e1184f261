/*
 * Puts a loaded bitmap into the image pager. msg.obj is a DataTransport, and its url is the tag of
 * the target ImageView inside ImageDetailFragment.sharedPager. If no view carries that tag, the
 * bitmap is dropped.
 */
package com.ixriria.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

/**
 * 图片读取后的ViewPager处理器
 *
 */
class ImageDetailImageHandler extends Handler{
	
	@Override
	public void handleMessage(Message msg) {
		DataTransport data = (DataTransport) msg.obj;
		ImageView iv = ((ImageView) ImageDetailFragment.sharedPager
				.findViewWithTag(data.url));
		if (iv != null) {
			// data.bit has to be a BitmapDrawable; any other drawable makes this cast throw.
			BitmapDrawable b = (BitmapDrawable) data.bit;
			iv.setImageBitmap(b.getBitmap());
		}
	}
	
};
