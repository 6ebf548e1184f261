package com.ellavel.weibo;

import android.os.Handler;

/**
 * Held as WeboInfoActivity.actionHandler; nothing sends to it.
 */
class ActionHandler extends Handler {
	final WeboInfoActivity activity;

	ActionHandler(WeboInfoActivity activity) {
		this.activity = activity;
	}
}
