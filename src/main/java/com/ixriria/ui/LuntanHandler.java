/*
 * Code 1, sent by LuntanWebViewClient, hides the forum loading layout and sets isLoading to true;
 * other codes are ignored.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 论坛数据加载、处理器
 *
 */
class LuntanHandler extends Handler {
	
	final LuntanActivity activity;
	
	LuntanHandler(LuntanActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.isLoading = true;
			break;
		default:
			break;
		}
	}

};
