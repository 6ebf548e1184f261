/*
 * Reacts to message 1, the code UploadThread sends on a reported success, by deleting pending
 * app-time rows. Any other code, including the 0 sent on failure, leaves the rows in place.
 */
package com.ellavel.apptime;

import android.os.Handler;
import android.os.Message;

class TimeHandler extends Handler {
	final AppTimeStatisticsService service;

	TimeHandler(AppTimeStatisticsService service) {
		super();
		this.service=service;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			try {
				this.service.store.deletePendingAppTimes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
