/*
 * Runs WeiboBangdingActivity's background results on the UI thread: codes 1 and 0 show a share
 * toast, 103 and 104 store the returned user name and close the screen, and 105 loads the given
 * address into the WebView.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboBangdingHandler extends Handler {
	
	final WeiboBangdingActivity activity;
	WeiboBangdingHandler(WeiboBangdingActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			NetworkUtils.showToast("分享应用成功");
			break;
		case 0:
			NetworkUtils.showToast("分享应用失败");
			break;
		case 103:
			activity.json = (JSONObject) msg.obj;
			try {
				// If the JSON has no "name", getString throws, so the username update is skipped
				// but the screen still closes.
				String userName = activity.json.getString("name");
				activity.dataHelper.updateUsername(activity.screenName,
						userName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.finish();
			break;
		case 104:
			activity.json = (JSONObject) msg.obj;
			try {
				String userName = activity.json.getString("name");
				activity.dataHelper.updateUsername(activity.screenName,
						userName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.finish();
			break;
		case 105:
			activity.webView.loadUrl((String) msg.obj);
			break;
		default:
			break;
		}
	}

}
