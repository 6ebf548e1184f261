/*
 * Main-thread handler for WeibopinglunActivity that acts on request outcomes keyed by msg.what.
 * Every handled case hides loadingView. Success finishes the activity, a missing binding opens the
 * bind screen, and an error shows its text.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.setting.WeiboBangdingActivity;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

/**
 * WeibopinglunActivity里面的handler
 */
class CommentHandler extends Handler {

    final WeibopinglunActivity commentActivity;

    CommentHandler(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 评论成功
		case 10000:
			commentActivity.loadingView.setVisibility(View.GONE);
			Toast.makeText(commentActivity,
					commentActivity.getResources().getString(R.string.review_success),
					1000).show();
			commentActivity.finish();
			break;
		// 转到绑定的页面
		case 10001:
			// The user is sent to WeiboBangdingActivity with the activity's bindUrl, the stored
			// set_user id and sname=sina.
			NetworkUtils.showToast(R.string.you_no_binding);
			commentActivity.loadingView.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.putExtra("url", commentActivity.bindUrl + "&uid="
					+ PreferenceStore.getStringPref("set_user") + "&sname=sina");
			intent.putExtra("sname", "sina");
			intent.setClass(commentActivity, WeiboBangdingActivity.class);
			commentActivity.startActivity(intent);
			break;
		// 显示错误
		case 10002:
			commentActivity.loadingView.setVisibility(View.GONE);
			// The error text in obj is shown only when it is non-null and not empty, so a 10002
			// without text just hides the loading view.
			if (msg.obj != null && !"".equals(String.valueOf(msg.obj))) {
				Toast.makeText(commentActivity, String.valueOf(msg.obj),
						1000).show();
			}
			break;
		}
	}

}
