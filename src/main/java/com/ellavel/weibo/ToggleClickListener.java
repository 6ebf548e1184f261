/*
 * Flips the repost screen's ImageView toggle between "on" and "off" tags and images.
 * SendRepostListener reads the tag to decide whether to also comment.
 */
package com.ellavel.weibo;

import android.view.View;
import android.widget.ImageView;

import com.ixriria.R;

/**
 * 开关控件的切换
 * 
 */
class ToggleClickListener implements View.OnClickListener {
    final WeiboZhuanfaActivity repostActivity;

    ToggleClickListener(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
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
