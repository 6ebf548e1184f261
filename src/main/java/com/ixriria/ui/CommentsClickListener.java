/*
 * Opens the comment list screen for the current article. It passes the item nid as wzid and
 * article.commentText as count, so item must be non-null when clicked.
 */
package com.ixriria.ui;

import android.content.Intent;
import android.view.View;

// 评论 点击事件
class CommentsClickListener implements View.OnClickListener {

    final ArticleActivity article;

    CommentsClickListener(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(article, PingLeLookActivity.class);
        intent.putExtra("wzid", article.item.nid);
        intent.putExtra("count", article.commentText);
        article.startActivity(intent);
    }
}
