package com.ellavel.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

/**
 * Slides the shown popup ad out the way it came in once its time is up: 1 left, 2 bottom, 3
 * right, 4 top.
 */
class AdHandler extends Handler {
	final AdManager manager;

	AdHandler(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		Animation out;
		switch (msg.what) {
		case 1:
			out = AdManager.slideOutToLeft;
			break;
		case 2:
			out = AdManager.slideOutToBottom;
			break;
		case 3:
			out = AdManager.slideOutToRight;
			break;
		case 4:
			out = AdManager.slideOutToTop;
			break;
		default:
			return;
		}
		manager.currentView.startAnimation(out);
		manager.currentView.setVisibility(View.GONE);
	}
}
