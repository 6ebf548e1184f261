/*
 * A timer task that, when it fires, sends empty message 4 to the manager's handler.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class AdHideTask extends TimerTask {
	final AdManager manager;
	
	AdHideTask(AdManager m) {
		this.manager = m;
	}
	
	@Override
	public void run() {
		manager.handler.sendEmptyMessage(4);
	}
}
