/*
 * Click listener that keeps a reference to a BigImageActivity but takes no action when a view is
 * clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class BigImageClickListener implements View.OnClickListener {
    final BigImageActivity bigImageActivity;

    BigImageClickListener(BigImageActivity bigImageActivity) {
        this.bigImageActivity = bigImageActivity;
    }

    @Override
    public void onClick(View v) {
    }

}
