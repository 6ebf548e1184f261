/*
 * Builds the share text from a reply whose what is 10014: the reply text, prefixed with the app
 * name and the current item's title. Without a current item, the prefix is added one second later
 * by ShareTextRunnable.
 */
package com.ixriria.list;

import android.os.Handler;
import android.os.Message;

import com.ixriria.R;

class ShareTextHandler extends Handler {

	final ListitemAdapter adapter;

	ShareTextHandler(ListitemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10014) {
			adapter.shareText = String.valueOf(msg.obj);
			if (adapter.currentItem == null) {
				adapter.shareHandler.postDelayed(new ShareTextRunnable(this),1000);
			} else {
				adapter.shareText = "@"+adapter.activity.getResources().getString(R.string.app_name)+"  《"+adapter.currentItem.title+"》  "+adapter.shareText;
			}
		}
		super.handleMessage(msg);
	}

}
