/*
 * Forwards every touch on the article view to the supplied gesture detector so its callbacks, such
 * as double taps, can fire.
 */
package com.ixriria.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// 手势监听
class ArticleTouchListener implements View.OnTouchListener {

    final ArticleActivity article;
    private final GestureDetector gestureDetector;

    ArticleTouchListener(ArticleActivity article, GestureDetector gestureDetector) {
        this.article = article;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after the detector has seen the event.
        return false;
    }
}
