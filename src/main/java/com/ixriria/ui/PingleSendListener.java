/*
 * Send button on the comment screen. Empty input shows a toast and stops. Otherwise it sets
 * shareTarget to 2, points ApiUrls.baseUrl at the "sina" account entry and calls doShare, unless
 * sharing is already set.
 */
package com.ixriria.ui;

import android.view.View;
import android.widget.Toast;

import com.utils.ApiUrls;

/**
 * 微博分享监听器
 *
 */
class PingleSendListener implements View.OnClickListener {
	
	final PingleActivity activity;
	
	PingleSendListener(PingleActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断是否输入了内容
		if (activity.commentInput.getText().toString().length() < 1) {
			Toast.makeText(activity, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// 分享
		activity.shareTarget = 2;
		ApiUrls.baseUrl = (String) activity.accountNames.get("sina");
		if (!activity.sharing) {
			activity.doShare();
			// The flag is set after doShare returns, and from then on further taps skip doShare.
			activity.sharing = true;
		}
	}

};
