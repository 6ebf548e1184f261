package com.ellavel.setting;

import com.ellavel.dao.ApiClient;

/**
 * Asks the server for the current version and posts the reply (null on failure) with what 1.
 */
class VersionThread extends Thread {
	final Version activity;

	VersionThread(Version activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		com.ellavel.dao.Version v = null;
		try {
			v = ApiClient.checkVersion("YOUR_APP_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(1, v));
	}
}
