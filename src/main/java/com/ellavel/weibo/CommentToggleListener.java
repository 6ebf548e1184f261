/*
 * Flips an ImageView toggle between the "on" and "off" tags with matching images.
 * CommentSendListener reads this tag to decide whether to repost as well.
 */
package com.ellavel.weibo;

import android.view.View;
import android.widget.ImageView;

import com.ixriria.R;

/**
 * 开关控件的切换
 * 
 */
class CommentToggleListener implements View.OnClickListener {
    final WeibopinglunActivity commentActivity;

    CommentToggleListener(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("on")) {
			v.setTag("off");
			((ImageView) v).setImageResource(R.drawable.no_gx);
		} else {
			v.setTag("on");
			((ImageView) v).setImageResource(R.drawable.is_gx);
		}
	}

}
