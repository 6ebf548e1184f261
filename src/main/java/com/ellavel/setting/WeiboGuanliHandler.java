/*
 * Toggles WeiboGuanliActivity's loading view on the UI thread: code 1 shows it, code 2 hides it,
 * and any other code is ignored.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WeiboGuanliHandler extends Handler {
	
	final WeiboGuanliActivity activity;

	WeiboGuanliHandler(WeiboGuanliActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
