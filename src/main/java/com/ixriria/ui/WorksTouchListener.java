/*
 * Shows a no-more-items toast when the user swipes past either end of the works pager. The x
 * position is kept on touch down and compared on release. Returning false lets the pager still
 * handle the swipe.
 */
package com.ixriria.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.utils.NetworkUtils;

// 事件监听
class WorksTouchListener implements View.OnTouchListener {

    final WorksActivity works;

    WorksTouchListener(WorksActivity works) {
        this.works = works;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                works.touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                //如果是左滑到底/右滑到0
                if (works.currentIndex == (ShareApplication.pendingList.size() - 1)) {
                    double touchUpX = event.getX();
                    // At the last page a leftward move over 50 pixels triggers the toast. Example:
                    // down at 300 and up at 240 gives 60.
                    if ((works.touchDownX - touchUpX) > 50)
                        NetworkUtils.showToast("没有更多信息");
                }
                // At the first page a rightward move over 50 pixels triggers it. With a single
                // page both checks apply, so either direction can.
                if (works.currentIndex == 0) {
                    double touchUpX = event.getX();
                    if ((touchUpX - works.touchDownX) > 50)
                        NetworkUtils.showToast("没有更多信息");
                }
                break;
        }
        return false;
    }
}
