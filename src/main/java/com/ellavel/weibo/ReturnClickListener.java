/*
 * Closes WeboInfoActivity when the back button is clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final WeboInfoActivity activity;

	ReturnClickListener(WeboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
