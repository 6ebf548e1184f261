package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ixriria.R;

class VersionHandler extends Handler {
	final Version activity;

	VersionHandler(Version activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		com.ellavel.dao.Version v = (com.ellavel.dao.Version) msg.obj;
		if (v == null) {
			activity.stateText.setText(R.string.network_error);
		} else if ("1".equals(v.available)) {
			// available "1": a newer version exists; alert is the server's text about it (code is
			// the reply's status, not a version).
			activity.stateText.setText(activity.getString(R.string.version_new) + "\n" + v.alert);
		} else {
			activity.stateText.setText(R.string.version_latest);
		}
	}
}
