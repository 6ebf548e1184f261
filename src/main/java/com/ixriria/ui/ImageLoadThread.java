package com.ixriria.ui;

import android.os.Handler;

import com.utils.ImageLoader;

// 图片加载线程
class ImageLoadThread extends Thread {

    final ArticleWebViewClient client;
    private final String url;
    private final Handler handler;

    ImageLoadThread(ArticleWebViewClient client, String url, Handler handler) {
        this.client = client;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The scheme is the text before "://"; a URL without "://" makes substring throw.
        String type = url.substring(0, url.indexOf("://"));
        if (type.equals("file")) {
            // File URLs lose their prefix and load from a local path. Other URLs lose the portal
            // host.
            ImageLoader.download(url.replaceAll("file://", ""), handler, client.article.partType);
        } else {
            ImageLoader.download(url.replaceAll("http://portal.example", ""), handler, client.article.partType);
        }
    }
}
