/*
 * Acts on the result posted by ArticleReportRunnable. Code 1 builds the shared query suffix and
 * loads the article page into the web view, code 4 shows a network error toast, and other codes
 * are ignored.
 */
package com.ixriria.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.utils.JniUtils;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.net.URLEncoder;

// 拼接请求参数 加载文章
class ArticleUrlHandler extends Handler {

    final ArticleActivity article;

    ArticleUrlHandler(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 使用成功，继续加载文章
                ShareApplication.extraText = "&uid="
                        + PreferenceStore.getStringPref("set_user")
                        + "&e="
                        + JniUtils.getMd5Key()
                        + "&platform=a&pid=10054&mobile="
                        + URLEncoder.encode(Build.MODEL);
                // The suffix kept in the static ShareApplication.extraText carries uid, key,
                // platform, pid and the URL-encoded device model. The article URL puts the item
                // nid and fontSizeCode before that suffix.
                String articleUrl = "http://news.example/api_v2.php?action=article&id=" + article.item.nid + "&fontsize=" + article.fontSizeCode
                        + ShareApplication.extraText;
                article.webView.loadUrl(articleUrl);
                break;
            case 4:
                NetworkUtils.showToast(R.string.network_error);
                break;
            default:
                break;
        }
    }
}
