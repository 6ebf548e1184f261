/*
 * Startup work run off the main thread. With no stored user id, it fetches one through ApiClient
 * and sends 1, or sends 4 if the fetch throws. With an id, it waits two seconds and then sends 1.
 */
package com.ixriria.ui;

import com.ellavel.dao.ApiClient;
import com.utils.PreferenceStore;

/**
 * 启动初始化任务
 *
 */
class InitRunnable implements Runnable {
	
	final InitActivity activity;
	
	InitRunnable(InitActivity activity){
		super();
		this.activity = activity;
	}

	public void run() {
		// 尚无用户标识时先获取
		if ("".equals(PreferenceStore.getStringPref("set_user"))) {
			try {
				ApiClient.fetchUid("YOUR_APP_ID", activity);
				activity.initHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				activity.initHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		} else {
			try {
				Thread.sleep(2000);
				activity.initHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

};
