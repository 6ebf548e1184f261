/*
 * Applies load results to the image detail screen by message code. ImageDetailLoadThread sends 1
 * after the list loads, which hides the loading view and builds the pager. It sends 4 on a load
 * failure, which turns the loading text into a retry prompt. It sends 10004 when there is no data.
 * Code 10014 stores a share text, and 2 only hides the loading view.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixriria.R;
import com.utils.NetworkUtils;

/**
 * 图片内容信息处理
 *
 */
class ImageDetailHandler extends Handler {
	
	final ImageDetailActivity activity;
	
	ImageDetailHandler(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			activity.setupPager();
			break;
		case 2:
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 4:
			// The clickable text lets ImageDetailReloadListener start loading again, and that
			// listener turns the prompt back.
			activity.loadingText.setClickable(true);
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setText(activity
					.getResources().getString(R.string.loadAgain));
			Toast.makeText(
					activity,
					R.string.network_connection_exception,
					1000).show();
			break;
		case 10014:
			// String.valueOf turns a null msg.obj into the text "null" instead of throwing.
			activity.shareUrl = String.valueOf(msg.obj);
			// Without picItem, the title prefix is added one second later. Either way shareUrl ends
			// up as "@<app name>  《title》  <shareUrl>".
			if(activity.picItem == null){
				activity.cacheHandler.postDelayed(new ImageDetailTitleRunnable(this), 1000);
			}else{
				activity.shareUrl = "@" + activity.getResources().getString(R.string.app_name) + "  《" + activity.picItem.title
						+ "》  " + activity.shareUrl;
			}
			break;
		case 10004:
			activity.loadingView.setVisibility(View.GONE);
			NetworkUtils.showToast(R.string.no_data);
			break;
		default:
			break;
		}
	}

}
