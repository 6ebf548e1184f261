/*
 * Main-thread handler for WeiboZhuanfaActivity that turns repost and comment outcomes, keyed by
 * msg.what, into toasts, a jump to the bind screen, or finishing the activity. Every handled case
 * hides loadingView.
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
 * WeiboZhuanfaActivity里面的handler
 */
class RepostHandler extends Handler {

    final WeiboZhuanfaActivity repostActivity;

    RepostHandler(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			repostActivity.loadingView.setVisibility(View.GONE);
			// On success obj is shown with toString, so it must be non-null here, unlike in the
			// null-checked 10002 case.
			Toast.makeText(repostActivity, msg.obj.toString(), 1000).show();
			repostActivity.finish();
			break;
		case 10001:
			NetworkUtils.showToast(R.string.you_no_binding);
			repostActivity.loadingView.setVisibility(View.GONE);
			Intent intent = new Intent();
			// The bind URL joins the activity's bindUrl, the stored set_user id and sname=sina.
			intent.putExtra("url", repostActivity.bindUrl + "&uid="
					+ PreferenceStore.getStringPref("set_user") + "&sname=sina");
			intent.putExtra("sname", "sina");
			intent.setClass(repostActivity, WeiboBangdingActivity.class);
			repostActivity.startActivity(intent);
			break;
		case 10002:
			repostActivity.loadingView.setVisibility(View.GONE);
			if (msg.obj != null && !"".equals(String.valueOf(msg.obj))) {
				Toast.makeText(repostActivity, String.valueOf(msg.obj), 1000)
						.show();
			}
			break;
		case 10016:
			repostActivity.loadingView.setVisibility(View.GONE);
			// 10016 shows obj through String.valueOf, so a null obj appears as "null". The
			// activity stays open.
			Toast.makeText(repostActivity, String.valueOf(msg.obj), 1000).show();
			break;
		}
	}

}
