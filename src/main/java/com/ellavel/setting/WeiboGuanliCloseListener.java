/*
 * Click listener that closes the WeiboGuanliActivity it was built with, whatever view was clicked.
 */
package com.ellavel.setting;

import android.view.View;

class WeiboGuanliCloseListener implements View.OnClickListener{
	
	final WeiboGuanliActivity activity;

	WeiboGuanliCloseListener(WeiboGuanliActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
