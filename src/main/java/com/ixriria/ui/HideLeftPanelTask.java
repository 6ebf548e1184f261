package com.ixriria.ui;

import java.util.TimerTask;

/**
 * 延时向主页处理器发送消息 6
 */

class HideLeftPanelTask extends TimerTask {
	
	final HomeSwipeListener activity;
	
	HideLeftPanelTask(HomeSwipeListener adapee){
		super();
		this.activity = adapee;
	}

	@Override
	public void run() {
		// This runs on the timer's thread, so it only posts message 6 to refreshHandler.
		activity.activity.refreshHandler.sendEmptyMessage(6);
	}

};
