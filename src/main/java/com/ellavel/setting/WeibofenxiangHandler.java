/*
 * Applies share results to WeibofenxiangActivity on the UI thread. Each handled code hides the
 * loading view: 10000 closes the screen after success, 10001 opens the bind page, 10002, 10003 and
 * 10021 show messages, and 10014 fills the text box. Other codes are ignored.
 */
package com.ellavel.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixriria.R;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

class WeibofenxiangHandler extends Handler {
	
	final WeibofenxiangActivity activity;
	WeibofenxiangHandler(WeibofenxiangActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			activity.loadingView.setVisibility(View.GONE);
			NetworkUtils.showToast(R.string.share_success);
			activity.finish();
			break;
		case 10001:
			NetworkUtils.showToast(R.string.you_no_binding);
			activity.loadingView.setVisibility(View.GONE);
			Intent intent = new Intent();
			// This is the same bind address bindAccount builds: bindUrl, the stored user id, then
			// the service name.
			intent.putExtra("url", activity.bindUrl + "&uid="
					+ PreferenceStore.getStringPref("set_user") + "&sname=" + activity.snsName);
			intent.putExtra("sname", activity.snsName);
			intent.setClass(activity, WeiboBangdingActivity.class);
			activity.startActivity(intent);
			break;
		case 10002:
			activity.loadingView.setVisibility(View.GONE);
			NetworkUtils.showToast(msg.obj.toString());
			break;
		case 10003:
			activity.loadingView.setVisibility(View.GONE);
			NetworkUtils.showToast(R.string.data_not_null);
			break;
		case 10014:
			// A null payload becomes the text "null" instead of throwing.
			String shortUrl = String.valueOf(msg.obj);
			if ("sina".equals(activity.snsName)) {
				// For "sina" the box gets the app name, the title in brackets and the returned
				// link.
				activity.commentInput.setText("@" + activity.getResources().getString(R.string.app_name)
						+ "  《" + activity.title + "》  " + shortUrl);
			} else {
				// Cut as in initShare: a 60-char comment becomes its first 50 chars plus "...", 53
				// in all.
				if (activity.comment != null && activity.comment.length() > 50)
					activity.comment = activity.comment.substring(0, 50) + "...";
				activity.commentInput.setText(activity.comment);
			}
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 10021:
			activity.loadingView.setVisibility(View.GONE);
			NetworkUtils.showToast(R.string.weibo_text_long);
			break;
		}
	}
}
