/*
 * Applies the result of sending feedback on the handler's thread: code 1 shows success, resets two
 * ShareApplication keys and closes the FeedBack screen, and code 2 shows failure and leaves it
 * open.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;

class FeedBackHandler extends Handler {
	final FeedBack feedBack;
	FeedBackHandler(FeedBack feedBack) {
		super();
		this.feedBack = feedBack;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// Both results cancel feedBack.toast before showing their own message.
			feedBack.toast.cancel();
			Toast.makeText(feedBack, R.string.send_success, 1000)
					.show();
			ShareApplication.userFbKey = "user_fb";
			ShareApplication.userEmailKey = "user_email";
			feedBack.finish();
		}
			break;
		case 2:
			feedBack.toast.cancel();
			Toast.makeText(feedBack, R.string.send_failure, 1000).show();
			break;
		}
	}
}
