/*
 * Finishes the home activity when its dialog button is pressed, whatever button index arrives.
 */
package com.ixriria.ui;

import android.content.DialogInterface;

// 确认退出的监听事件
class HomeExitListener implements DialogInterface.OnClickListener {

    final HomeActivity home;

    HomeExitListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.finish();
    }
}
