/*
 * Handles article screen messages on the UI thread, told apart only by their what code. Code 1
 * hides the loading view, 10000 and 10001 show send-success or account-binding toasts, and 10014
 * builds the share text.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;

import com.ixriria.R;
import com.utils.NetworkUtils;

// 获取所有信息后处理的情况
class ArticleMessageHandler extends Handler {

    final ArticleActivity article;

    ArticleMessageHandler(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 文章加载
                article.hideLoading();
                break;
            case 10000:
                // 发送成功
                NetworkUtils.showToast(R.string.send_success);
                break;
            case 10014:
                // The short text from msg.obj is stored first, so the prefix can be added now or
                // by ShareTextRunnable one second later if item is still null. Example: app name
                // A, title T and obj X give "@A  《T》  X".
                article.shareText = String.valueOf(msg.obj);
                // 如果item为空，则一秒后再拼接分享文字
                if (article.item == null)
                    article.commentHandler.postDelayed(new ShareTextRunnable(this), 1000);
                else
                    article.shareText = "@"
                            + article.getResources().getString(R.string.app_name)
                            + "  《" + article.item.title + "》  "
                            + article.shareText;
                break;
            case 10001:
                // 请绑定帐号
                NetworkUtils.showToast(R.string.account_no_binding);
                break;
        }
    }
}
