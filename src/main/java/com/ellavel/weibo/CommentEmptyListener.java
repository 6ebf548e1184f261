/*
 * Click listener holding a WeibopinglunActivity whose onClick takes no action.
 */
package com.ellavel.weibo;

import android.view.View;

class CommentEmptyListener implements View.OnClickListener {
    final WeibopinglunActivity commentActivity;

    CommentEmptyListener(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void onClick(View v) {
	}

}
