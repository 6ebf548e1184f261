/*
 * Click listener holding a WeiboZhuanfaActivity whose onClick takes no action.
 */
package com.ellavel.weibo;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WeiboZhuanfaActivity repostActivity;

    EmptyClickListener(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
    }

	@Override
	public void onClick(View v) {
	}
}
