/*
 * Main-thread handler for the comment screen: 10000001 shows the number of loaded comments in
 * commentCount, and 1 calls reload.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;

class PingLeLookHandler extends Handler {
	
	final PingLeLookActivity activity;
	
	PingLeLookHandler(PingLeLookActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000001:
			// items has to be non-null here; PingLeLookUpdateRunnable sends this code only after
			// checking that.
			activity.commentCount.setText(activity.items.size() + "");
			break;
		case 1:
			activity.reload();
			break;
		default:
			break;
		}
	}

}
