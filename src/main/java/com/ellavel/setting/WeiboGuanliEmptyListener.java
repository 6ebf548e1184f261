/*
 * Click listener that does nothing, so a view given it takes clicks without any effect.
 */
package com.ellavel.setting;

import android.view.View;

class WeiboGuanliEmptyListener implements View.OnClickListener {
	
	final WeiboGuanliActivity activity;

	WeiboGuanliEmptyListener(WeiboGuanliActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
