/*
 * Timer task that posts message 1, so AdHandler slides the ad out to the left.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class AdSlideOutLeftTask extends TimerTask {
	final AdManager mng;
	
	AdSlideOutLeftTask(AdManager am) {
		mng=am;
	}
	
	@Override
	public void run() {
		mng.handler.sendEmptyMessage(1);
	}
}
