/*
 * Fetches the user id for pid 10054 on a worker thread, then signals netLoadHandler. Code 1 means
 * load the article; code 4, sent when the fetch throws, means show a network error.
 */
package com.ixriria.ui;

import com.ellavel.dao.ApiClient;

// 获取固定参数
class ArticleReportRunnable implements Runnable {

    final ArticleActivity article;

    ArticleReportRunnable(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void run() {
        try {
            ApiClient.fetchUid("10054", article);
            // 通知加载文章
            article.netLoadHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            article.netLoadHandler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }
}
