/*
 * Checks for a new version off the UI thread. When the reply marks one as available with "1", it
 * posts the update dialog to the activity's uiHandler; a null reply or an exception shows nothing.
 */
package com.ixriria.ui;

import com.ellavel.dao.ApiClient;
import com.ellavel.dao.Version;

class UpdateCheckThread extends Thread {

	UpdateCheckThread(HomeActivity activity) {
		this.activity = activity;
	}

	final HomeActivity activity;

	@Override
	public void run() {
		try {
			Version v = ApiClient.checkVersion("YOUR_APP_ID");
			if (v != null && "1".equals(v.available)) {
				activity.uiHandler.post(new UpdateDialogRunnable(this, v));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
