/*
 * Fetches the article's comment count on a worker thread and hands it to article.loadHandler as
 * the message object. The request appends the item nid to the comment count URL.
 */
package com.ixriria.ui;

import android.os.Message;

import com.ellavel.dao.ListJsonParser;
import com.utils.ApiUrls;

// 获取评论的数量
class ArticleLoadRunnable implements Runnable {

    final ArticleActivity article;

    ArticleLoadRunnable(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void run() {
        try {
            // The message is taken from the handler before the network call, so if the fetch
            // throws, it is simply never sent and the error is only logged.
            Message message = article.loadHandler.obtainMessage();
            String commentCount = ListJsonParser.parseCount(ApiUrls.commentCountsUrl + article.item.nid);
            message.obj = commentCount;
            article.loadHandler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
