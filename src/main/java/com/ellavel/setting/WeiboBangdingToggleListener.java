/*
 * Flips the activity's recommendState between 1 and 0 on each click and swaps the switch
 * background to match.
 */
package com.ellavel.setting;

import android.view.View;

import com.ixriria.R;

class WeiboBangdingToggleListener implements View.OnClickListener {
	
	final WeiboBangdingActivity activity;

	WeiboBangdingToggleListener(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 切换推荐开关
		if (activity.recommendState == 1) {
			activity.switchButton
					.setBackgroundResource(R.drawable.wb_tuijian_close);
			activity.recommendState = 0;
		} else {
			activity.switchButton
					.setBackgroundResource(R.drawable.wb_tuijian_open);
			activity.recommendState = 1;
		}
	}
}
