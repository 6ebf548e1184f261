/*
 * Click listener that closes the comment screen by finishing the WeibopinglunActivity it was
 * given.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * 关闭按钮的点击事件
 */
class CommentCloseListener implements View.OnClickListener {
    final WeibopinglunActivity commentActivity;

    CommentCloseListener(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void onClick(View v) {
		commentActivity.finish();
	}

}
