/*
 * Adds the app name and article title in front of article.shareText. ArticleMessageHandler posts
 * this delayed when item was null on receipt. Example: name A, title T and text X give "@A  《T》
 * X".
 */
package com.ixriria.ui;

import com.ixriria.R;

// 拼接分享文字
class ShareTextRunnable implements Runnable {

    final ArticleMessageHandler handler;

    ShareTextRunnable(ArticleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.article.shareText = "@" + handler.article.getResources().getString(R.string.app_name) + "  《" + handler.article.item.title + "》  "
                + handler.article.shareText;
    }
}
