/*
 * Requests a short link for currentItem, whose reply reaches shareHandler, then shows a one-option
 * share dialog. The dialog opens without waiting for the reply, and it still opens after a failed
 * request.
 */
package com.ixriria.list;

import android.app.AlertDialog;
import android.view.View;

import com.ellavel.dao.ApiClient;

class ShareClickListener implements View.OnClickListener {

	final ListitemAdapter adapter;

	ShareClickListener(ListitemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			ApiClient.getShortUrl(adapter.currentItem.nid,
					"10054", adapter.shareHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(adapter.activity).setTitle("分享方式")
				.setItems(new String[] { "分享到新浪微博" },
						new WeiboShareListener(this))
				.setNegativeButton("取消", null).show();
	}
}
