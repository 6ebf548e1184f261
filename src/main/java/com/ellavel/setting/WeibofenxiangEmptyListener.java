/*
 * Click listener that does nothing; set on the loading view, it makes that view take clicks
 * without effect.
 */
package com.ellavel.setting;

import android.view.View;

class WeibofenxiangEmptyListener implements View.OnClickListener {
	
	final WeibofenxiangActivity activity;

	WeibofenxiangEmptyListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
