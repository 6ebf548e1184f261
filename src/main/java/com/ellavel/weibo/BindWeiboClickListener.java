/*
 * On a tap with the network available, opens WeiboBangdingActivity. It passes a url made from
 * WeboInfoActivity.BIND_URL, the activity's userId and sname "sina", plus an sname extra. Without
 * a network it only shows the network-error toast.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.ixriria.R;
import com.ellavel.setting.WeiboBangdingActivity;
import com.utils.NetworkUtils;

class BindWeiboClickListener implements View.OnClickListener {
    final WeboInfoActivity activity;

    BindWeiboClickListener(WeboInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent();
            intent.putExtra("url", WeboInfoActivity.BIND_URL + "&uid="
                    + activity.userId + "&sname=sina");
            intent.putExtra("sname", "sina");
            intent.setClass(activity, WeiboBangdingActivity.class);
            activity.startActivity(intent);
            return;
        }
        NetworkUtils.showToast(R.string.network_error);
    }
}
