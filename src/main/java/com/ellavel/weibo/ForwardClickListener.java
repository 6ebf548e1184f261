package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

/**
 * 转发: opens WeiboZhuanfaActivity with the status id and its text. The button stays disabled
 * until the window gets focus again (onWindowFocusChanged).
 */
class ForwardClickListener implements View.OnClickListener {
	final WeboInfoActivity activity;

	ForwardClickListener(WeboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		Intent intent = new Intent(activity, WeiboZhuanfaActivity.class);
		intent.putExtra("sid", activity.item.getId());
		intent.putExtra("text", activity.item.getText());
		activity.startActivity(intent);
	}
}
