/*
 * Click listener that closes the repost screen by finishing the WeiboZhuanfaActivity it was given.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * 关闭按钮的点击事件
 */
class CloseClickListener implements View.OnClickListener {
    final WeiboZhuanfaActivity repostActivity;

    CloseClickListener(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
    }

	@Override
	public void onClick(View v) {
		repostActivity.finish();
	}
}
