package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixriria.R;

import java.util.List;

class CommentLoadHandler extends Handler {
	final WeboInfoActivity activity;

	CommentLoadHandler(WeboInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * obj is the page's list (null on failure), what the page number; page 1 counts as a refresh.
	 * The footer goes back to its idle text first, so onDataLoaded's message wins.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.footerProgress.setVisibility(View.GONE);
		activity.footerText.setText(activity.getResources().getString(R.string.loading_n));
		activity.onDataLoaded((List) msg.obj, msg.what);
	}
}
