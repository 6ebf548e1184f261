/*
 * Dialog button listener that leaves the home screen unchanged. AlertDialog closes itself on a
 * button press, and the home reference is not used.
 */
package com.ixriria.ui;

import android.content.DialogInterface;

// 取消退出
class HomeCancelListener implements DialogInterface.OnClickListener {

    final HomeActivity home;

    HomeCancelListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消时不做任何处理
    }

}
