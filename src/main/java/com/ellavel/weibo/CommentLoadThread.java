package com.ellavel.weibo;

import android.os.Message;

import java.util.List;

/**
 * 获取评论: loads one comment page and posts it (null on failure) to loadHandler, with the page
 * number as what.
 */
class CommentLoadThread extends Thread {
	final WeboInfoActivity activity;
	private final int page;

	CommentLoadThread(WeboInfoActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void run() {
		List list = null;
		try {
			list = WeiboApi.getComments("sina", activity.item.getId(), page, activity.pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = activity.loadHandler.obtainMessage(page, list);
		activity.loadHandler.sendMessage(msg);
	}
}
