package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.ixriria.R;
import com.ellavel.setting.WeiboBangdingActivity;
import com.utils.NetworkUtils;

/**
 * 绑定布局里面的点击事件
 */
class BindClickListener implements View.OnClickListener {

    final BindAccountAdapter bindAdapter;

    BindClickListener(BindAccountAdapter bindAdapter) {
        this.bindAdapter = bindAdapter;
    }

	@Override
	public void onClick(View v) {
		// When offline, nothing else runs, not even the tag read.
		if (!NetworkUtils.isNetworkAvailable(bindAdapter.activity)) {
			NetworkUtils.showToast(R.string.network_error);
			return;
		}
		// The tag must be an Integer, 0 for sina and 1 for qq; other values are ignored, and a
		// null tag throws on unboxing.
		switch ((Integer) v.getTag()) {
		case 0:
			String sina_mark = bindAdapter.getMark("sina");
			// "false" opens the bind page and "true" starts an unbind; any other mark does
			// nothing.
			if (sina_mark.equals("false")) {
				Intent intent1 = new Intent();
				intent1.putExtra("url", BindAccountAdapter.SINA_BIND_URL + "&uid="
						+ bindAdapter.userId + "&sname=sina");
				intent1.putExtra("sname", "sina");
				intent1.setClass(bindAdapter.activity, WeiboBangdingActivity.class);
				bindAdapter.activity.startActivity(intent1);
			} else if (sina_mark.equals("true")) {
				try {
					// Message 1 goes to the adapter's static handler before the unbind request,
					// whose result is delivered to handler2; exceptions are only logged.
					BindAccountAdapter.handler.sendEmptyMessage(1);
					com.ellavel.weibo.WeiboApi.unbind("sina", bindAdapter.handler2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			String qq_mark = bindAdapter.getMark("qq");
			if (qq_mark.equals("false")) {
				Intent intent1 = new Intent();
				intent1.putExtra("url", BindAccountAdapter.SINA_BIND_URL + "&uid="
						+ bindAdapter.userId + "&sname=qq");
				intent1.putExtra("sname", "qq");
				intent1.setClass(bindAdapter.activity, WeiboBangdingActivity.class);
				bindAdapter.activity.startActivity(intent1);
			} else if (qq_mark.equals("true")) {
				try {
					BindAccountAdapter.handler.sendEmptyMessage(1);
					com.ellavel.weibo.WeiboApi.unbind("qq", bindAdapter.handler2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

}
