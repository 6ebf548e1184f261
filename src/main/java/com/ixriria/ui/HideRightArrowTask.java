/*
 * Timer task that sends message 6 to the home refreshHandler; HomeSwipeListener schedules it two
 * seconds after showing the right arrow.
 */
package com.ixriria.ui;

import java.util.TimerTask;

/**
 * 延时向主页处理器发送消息 6
 */

class HideRightArrowTask extends TimerTask {
	
	final HomeSwipeListener listener;
	
	HideRightArrowTask(HomeSwipeListener listener){
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.refreshHandler.sendEmptyMessage(6);
	}

};
