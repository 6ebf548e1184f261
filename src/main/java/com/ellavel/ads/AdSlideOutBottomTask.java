/*
 * Timer task that posts message 2, so AdHandler slides the ad out at the bottom.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class AdSlideOutBottomTask extends TimerTask {
	final AdManager mng;
	
	AdSlideOutBottomTask(AdManager am) {
		mng=am;
	}
	
	@Override
	public void run() {
		mng.handler.sendEmptyMessage(2);
	}
}
