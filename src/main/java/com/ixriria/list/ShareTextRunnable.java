/*
 * Adds the app-name and title prefix to the share text one second after a reply that arrived while
 * no current item was set.
 */
package com.ixriria.list;

import com.ixriria.R;

class ShareTextRunnable implements Runnable {

	final ShareTextHandler handler;

	ShareTextRunnable(ShareTextHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.adapter.shareText = "@"+handler.adapter.activity.getResources().getString(R.string.app_name)+"  《"+handler.adapter.currentItem.title+"》  "+handler.adapter.shareText;
	}

}
