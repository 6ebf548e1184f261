/*
 * Builds the comment list on the main thread once PingLeLookLoadThread is done. It always hides
 * commentLayout. Only when no adapter exists yet does it act on the items: with items it shows
 * contentList with a new CommentAdapter and requests the count update, and with null items it
 * shows noDataView.
 */
package com.ixriria.ui;

import android.view.View;

import com.ixriria.list.CommentAdapter;

class PingLeLookUpdateRunnable implements Runnable {
	
	final PingLeLookLoadThread thread;
	
	PingLeLookUpdateRunnable(PingLeLookLoadThread thread){
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.commentLayout.setVisibility(View.GONE);
		// Once an adapter exists, later runs only hide commentLayout.
		if (thread.activity.commentAdapter == null) {
			if (thread.activity.items != null) {
				thread.activity.contentList.setVisibility(View.VISIBLE);
				thread.activity.commentAdapter = new CommentAdapter(thread.activity,
						thread.activity.items, thread.activity.contentList);
				thread.activity.contentList.setAdapter(thread.activity.commentAdapter);
				thread.activity.handler.sendEmptyMessage(10000001);
			} else {
				thread.activity.contentList.setVisibility(View.GONE);
				thread.activity.noDataView.setVisibility(View.VISIBLE);
			}

		}

	}

}
