/*
 * Sends the repost for status sid and, when the toggle is on, a comment with the same text, both
 * reporting to the activity's handler.
 */
package com.ellavel.weibo;

import android.view.View;
import android.widget.Toast;

/**
 * 发表转微博
 */
class SendRepostListener implements View.OnClickListener {
    final WeiboZhuanfaActivity repostActivity;

    SendRepostListener(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
    }

	@Override
	public void onClick(View v) {
		// countText holds half the remaining length as set by RepostTextWatcher, so a negative
		// value means the text is too long and only a toast appears. parseInt throws on
		// non-numeric text.
		if (Integer.parseInt(repostActivity.countText.getText().toString()) < 0) {
			Toast.makeText(repostActivity, "字数不能超过140个,请编辑后再转发……", 1000).show();
		} else {
			repostActivity.loadingView.setVisibility(View.VISIBLE);
			//读取开关状态，如果为打开开关，则同时发表评论，否则不做任何处理
			WeiboApi.transmit("sina", repostActivity.commentEdit.getText()
					.toString(), repostActivity.sid,
					repostActivity.handler);
			if(repostActivity.checkBox.getTag().equals("on")){
				WeiboApi.comment("sina", repostActivity.commentEdit.getText()
						.toString(), repostActivity.sid,
						repostActivity.handler);
			}
			
		}
	}
}
