/*
 * Click listener that closes the WeiboBangdingActivity it was built with, whatever view was
 * clicked.
 */
package com.ellavel.setting;

import android.view.View;

class WeiboBangdingCloseListener implements View.OnClickListener {
	
	final WeiboBangdingActivity activity;

	WeiboBangdingCloseListener(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
