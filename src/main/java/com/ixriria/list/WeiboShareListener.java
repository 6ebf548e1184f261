/*
 * Opens the share screen for the option picked in the share dialog. It passes the platform name,
 * the built share text, and the current item's nid and title as extras.
 */
package com.ixriria.list;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.setting.WeibofenxiangActivity;

class WeiboShareListener implements DialogInterface.OnClickListener {

	final ShareClickListener listener;

	WeiboShareListener(ShareClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		String typeString = " ";
		// Only index 0 maps to a platform name; any other index keeps a single space.
		switch (which) {
		case 0:
			typeString = "sina";
			break;
		}
		Intent intent = new Intent();
		intent.setClass(listener.adapter.activity, WeibofenxiangActivity.class); // 定制微博类
		intent.putExtra("sname", typeString);
		// shareText is read at click time, so it holds whatever ShareTextHandler has built by
		// then.
		intent.putExtra("shortID", listener.adapter.shareText);
		intent.putExtra("aid", listener.adapter.currentItem.nid);
		intent.putExtra("title", listener.adapter.currentItem.title);
		listener.adapter.activity.startActivity(intent);
	}
}
