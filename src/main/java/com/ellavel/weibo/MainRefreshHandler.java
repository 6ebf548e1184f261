/*
 * Main-thread receiver for loaded timeline pages: it shows the list and then resets the loading
 * view and footer.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixriria.R;

import java.util.List;

class MainRefreshHandler extends Handler {

    final MainWeiBoActivity mainActivity;

    MainRefreshHandler(MainWeiBoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.what is not checked, and obj is cast to List for every message this handler gets.
		List list = (List) msg.obj;
		mainActivity.showList(list);
		mainActivity.loadingView.setVisibility(View.GONE);
		mainActivity.footerText.setText(mainActivity.activity.getResources().getString(R.string.loading_n));
		mainActivity.footerProgress.setVisibility(View.GONE);
	}

}
