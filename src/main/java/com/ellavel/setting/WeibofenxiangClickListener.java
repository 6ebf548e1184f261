/*
 * Handles WeibofenxiangActivity's share and register buttons: share with text runs bindAccount,
 * share with empty text posts code 10003 to its handler, and register calls openRegist.
 */
package com.ellavel.setting;

import android.view.View;

import com.ixriria.R;

class WeibofenxiangClickListener implements View.OnClickListener{
	
	final WeibofenxiangActivity activity;

	WeibofenxiangClickListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_share:
			// Text made only of spaces counts as non-empty here.
			if (!activity.commentInput.getText().toString().equals("")) {
				activity.loadText.setText(activity.getResources().getString(R.string.start_send));
				activity.bindAccount();
			} else {
				activity.messageHandler.sendEmptyMessage(10003);
			}
			break;
		case R.id.content_regist:
			activity.openRegist();
			break;
		}
	}
	
}
