package com.ixriria.ui;

import java.util.TimerTask;

/**
 * 延时向主页处理器发送消息 5
 */
class HideRightPanelTask extends TimerTask {
	
	final HomeSwipeListener activity;
	
	HideRightPanelTask(HomeSwipeListener adapee){
		super();
		this.activity = adapee;
	}

	@Override
	public void run() {
		// This runs on the timer's thread, so it only posts message 5 to refreshHandler.
		activity.activity.refreshHandler.sendEmptyMessage(5);
	}

}
