/*
 * With the network available, shows the footer progress and the loading text and then calls
 * loadFirstPage on the activity. Otherwise it only shows the network-error toast.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ixriria.R;
import com.utils.NetworkUtils;

class RefreshClickListener implements View.OnClickListener {
    final WeboInfoActivity activity;

    RefreshClickListener(WeboInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.footerProgress.setVisibility(View.VISIBLE);
            activity.footerText.setText(activity.getResources().getString(R.string.loading));
            activity.loadFirstPage();
            return;
        }
        NetworkUtils.showToast(R.string.network_error);
    }
}
