/*
 * Starts CommentLoadThread for activity.page and shows the loading footer. CommentLoadHandler
 * resets the footer once the page or a null arrives.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ixriria.R;

/**
 * 加载更多评论: loads the next page while hasMore.
 */
class FooterClickListener implements View.OnClickListener {
	final WeboInfoActivity activity;

	FooterClickListener(WeboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Once hasMore is false, a click does nothing.
		if (activity.hasMore) {
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText.setText(activity.getResources().getString(R.string.loading));
			new CommentLoadThread(activity, activity.page).start();
		}
	}
}
