package com.ellavel.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens BigImageActivity with the large image URL under "path".
 */
class DownViewClickListener implements View.OnClickListener {

	private final Context context;
	final WbImageDownView owner;

	DownViewClickListener(WbImageDownView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// setImg never leaves bigUrl null, so an empty string alone means there is no large image.
		if (!"".equals(owner.bigUrl)) {
			Intent intent = new Intent();
			intent.setClass(context, BigImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", owner.bigUrl);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

}
