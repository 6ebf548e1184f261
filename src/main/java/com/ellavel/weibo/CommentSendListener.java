/*
 * Sends the typed comment for status sid through WeiboApi, with results posted to the activity's
 * CommentHandler.
 */
package com.ellavel.weibo;

import android.view.View;
import android.widget.Toast;

import com.ixriria.R;

/**
 * 评论微博
 */
class CommentSendListener implements View.OnClickListener {
    final WeibopinglunActivity commentActivity;

    CommentSendListener(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void onClick(View v) {
		// Empty text shows the data_not_null toast instead, while text of only spaces is still
		// sent.
		if (!commentActivity.commentEdit.getText().toString().equals("")) {
			commentActivity.loadingView.setVisibility(View.VISIBLE);
				WeiboApi.comment("sina", commentActivity.commentEdit
						.getText().toString(), commentActivity.sid,
						commentActivity.handler);
				// When the toggle's tag is "on" the same text is also reposted, so the handler may
				// receive two results.
				if (commentActivity.checkBox.getTag().equals("on")) {
					WeiboApi.transmit("sina", commentActivity.commentEdit
							.getText().toString(), commentActivity.sid,
							commentActivity.handler);
				} 
		} else {
			Toast.makeText(commentActivity,
					commentActivity.getResources().getString(R.string.data_not_null), Toast.LENGTH_SHORT).show();
		}
	}

}
