/*
 * Handles clicks on the sina and qq rows of the bind-account list. With no network it only shows a
 * toast. For an account whose mark is "false" it opens WeiboBangdingActivity with a bind URL built
 * from SINA_BIND_URL, the user id and the service name. For "true" it asks WeiboApi to unbind, and
 * the result comes back to the adapter's bindingHandler.
 */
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
		if (!NetworkUtils.isNetworkAvailable(bindAdapter.activity)) {
			NetworkUtils.showToast(R.string.network_error);
			return;
		}
		// The tag must be an Integer: 0 means sina, 1 means qq, and any other value does nothing.
		switch ((Integer) v.getTag()) {
		case 0:
			String sina_mark = bindAdapter.getMark("sina");
			if (sina_mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("url", BindAccountAdapter.SINA_BIND_URL + "&uid="
						+ bindAdapter.userId + "&sname=sina");
				intent.putExtra("sname", "sina");
				intent.setClass(bindAdapter.activity, WeiboBangdingActivity.class);
				bindAdapter.activity.startActivity(intent);
			} else if (sina_mark.equals("true")) {
				try {
					// Message 1 goes to the adapter's static handler before the unbind request,
					// whose result is delivered to bindingHandler; exceptions are only logged.
					BindAccountAdapter.handler.sendEmptyMessage(1);
					com.ellavel.weibo.WeiboApi.unbind("sina", bindAdapter.bindingHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			String qq_mark = bindAdapter.getMark("qq");
			// The qq URL uses the same SINA_BIND_URL base and differs only in sname=qq. A mark
			// other than "true" or "false" takes no action.
			if (qq_mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("url", BindAccountAdapter.SINA_BIND_URL + "&uid="
						+ bindAdapter.userId + "&sname=qq");
				intent.putExtra("sname", "qq");
				intent.setClass(bindAdapter.activity, WeiboBangdingActivity.class);
				bindAdapter.activity.startActivity(intent);
			} else if (qq_mark.equals("true")) {
				try {
					BindAccountAdapter.handler.sendEmptyMessage(1);
					com.ellavel.weibo.WeiboApi.unbind("qq", bindAdapter.bindingHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

}
