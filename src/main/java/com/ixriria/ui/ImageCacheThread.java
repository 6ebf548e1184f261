/*
 * Fetches one article image on its own thread unless a file with that name already exists under
 * the cache image folder. No handler is passed, so nothing is notified on completion, and errors
 * are only logged.
 */
package com.ixriria.ui;

import com.utils.ImageCache;
import com.utils.ImageLoader;

// 缓存图片
class ImageCacheThread extends Thread {

    final ArticleWebViewClient client;
    private final String fileName;
    private final String url;

    ImageCacheThread(ArticleWebViewClient client, String fileName, String url) {
        this.client = client;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (!ImageCache.exists("image/" + fileName)) {
                ImageLoader.download(url, null, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
