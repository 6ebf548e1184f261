/*
 * A timer task that sends empty message 3 to the manager's handler when it fires.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class AdSlideOutTask extends TimerTask {
	final AdManager manager;
	
	AdSlideOutTask(AdManager m) {
		this.manager = m;
	}
	
	@Override
	public void run() {
		manager.handler.sendEmptyMessage(3);
	}
}
