/*
 * Routes messages to a Shouchang on the handler's thread: code 1 calls its onAction, code 4 shows
 * a read-error toast, and other codes are ignored.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ixriria.R;
import com.utils.NetworkUtils;

class ShouchangHandler extends Handler{
	
	final Shouchang shouchang;
	ShouchangHandler(Shouchang shouchang) {
		super();
		this.shouchang = shouchang;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			shouchang.onAction();
			break;
		case 4:
			NetworkUtils.showToast(R.string.info_read_error);
			break;
		}
	}
	
}
