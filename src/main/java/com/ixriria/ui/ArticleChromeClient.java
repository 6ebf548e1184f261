package com.ixriria.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

// 扩大数据库配额 记录网页标题
class ArticleChromeClient extends WebChromeClient {

    final ArticleActivity article;

    ArticleChromeClient(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Always grants 5 * 1024 * 1024 = 5,242,880 bytes, whatever estimatedSize asks for.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // pageTitle changes only when the page title differs from the item title; otherwise it
        // keeps its earlier value. It is used as the image popup caption.
        if (!article.item.title.equals(title)) {
            article.pageTitle = title;
        }
        super.onReceivedTitle(view, title);
    }
}
