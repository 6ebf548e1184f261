/*
 * Footer click handler that starts loading the next timeline page when hasMore is set.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ixriria.R;

class LoadMoreClickListener implements View.OnClickListener {
    final MainWeiBoActivity mainActivity;

    LoadMoreClickListener(MainWeiBoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        // When hasMore is false the click does nothing.
        if (mainActivity.hasMore) {

            // The footer switches to the loading text and spinner before loadMore runs.
            // MainRefreshHandler resets them when a page arrives, and any exception here is only
            // logged.
            try {
                mainActivity.footerText.setText(mainActivity.activity.getResources().getString(R.string.loading));
                mainActivity.footerProgress.setVisibility(View.VISIBLE);

                mainActivity.loadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
