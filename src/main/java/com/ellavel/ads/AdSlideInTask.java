package com.ellavel.ads;

import java.util.TimerTask;

class AdSlideInTask extends TimerTask {
	final AdManager mng;
	
	AdSlideInTask(AdManager am) {
		mng=am;
	}
	
	@Override
	public void run() {
		mng.handler.sendEmptyMessage(1);
	}
}
