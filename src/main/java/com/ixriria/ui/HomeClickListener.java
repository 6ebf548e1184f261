/*
 * Click listener bound to a HomeActivity; its onClick leaves both the view and the activity
 * unchanged.
 */
package com.ixriria.ui;

import android.view.View;

class HomeClickListener implements android.view.View.OnClickListener {

	final HomeActivity activity;

	HomeClickListener(HomeActivity homeactivity) {
		super();
		activity = homeactivity;
	}

	@Override
	public void onClick(View view) {
	}
}
