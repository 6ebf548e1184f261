/*
 * Starts BigImageActivity when a WbImageDownView thumbnail is clicked, passing the owner's
 * imageUrl in the intent extras under the key "path".
 */
package com.ellavel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellavel.weibo.BigImageActivity;

class ImageDownClickListener implements View.OnClickListener {

	private final Context context;
	final WbImageDownView owner;

	ImageDownClickListener(WbImageDownView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// imageUrl is "" when setImg got an empty or null large-image URL, so such thumbnails open
		// nothing.
		if(!"".equals(owner.imageUrl)){
			Intent intent = new Intent();
	        intent.setClass(context, BigImageActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("path", owner.imageUrl);
	        intent.putExtras(bundle);
	        context.startActivity(intent);
		}
	}

}
