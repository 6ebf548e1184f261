/*
 * Toggles the article screen's title bar and bottom bar on each double tap. When the title bar is
 * visible, both bars slide out; otherwise both slide in. Only the title bar's visibility decides
 * the direction, so the two bars are expected to stay in step.
 */
package com.ixriria.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// 双击 顶部 底部 按钮 隐藏
class ArticleDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final ArticleActivity article;

    ArticleDoubleTapListener(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (article.titleContent.getVisibility() == View.VISIBLE) {
            article.titleContent.startAnimation(article.slideOutTop);
            article.bottomContent.startAnimation(article.slideOutBottom);
            article.titleContent.setVisibility(View.GONE);
            article.bottomContent.setVisibility(View.GONE);
        } else {
            article.bottomContent.startAnimation(article.slideInBottom);
            article.titleContent.startAnimation(article.slideInTop);
            article.titleContent.setVisibility(View.VISIBLE);
            article.bottomContent.setVisibility(View.VISIBLE);
        }
        // Returns what SimpleOnGestureListener's onDoubleTapEvent gives, which by default is
        // false, so the double tap is not reported as consumed.
        return super.onDoubleTapEvent(e);
    }
}
