package com.ellavel.ads;

import java.util.TimerTask;

class AdShowTask extends TimerTask {
	final AdManager mng;
	
	AdShowTask(AdManager am) {
		mng=am;
	}
	
	@Override
	public void run() {
		mng.handler.sendEmptyMessage(2);
	}
}
