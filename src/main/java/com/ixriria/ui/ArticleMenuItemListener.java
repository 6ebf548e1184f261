/*
 * Handles the article's options menu. Only the item with id 1 acts, passing the web view to
 * ArticleActivity.emulateShiftKey, and returning false leaves the click unconsumed.
 */
package com.ixriria.ui;

import android.view.MenuItem;

// 设置菜单功能
class ArticleMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final ArticleActivity article;

    ArticleMenuItemListener(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            ArticleActivity.emulateShiftKey(article.webView);
        }
        return false;
    }
}
