package com.ellavel.weibo;

/**
 * Hands url and prefix to ImageLoader.download, which reports back through BigImageActivity's
 * handler.
 */
class ImageSaveRunnable implements Runnable {
    final BigImageActivity bigImageActivity;

    private final String url;
    private final String prefix;

    ImageSaveRunnable(BigImageActivity bigImageActivity, String url, String prefix) {
        this.bigImageActivity = bigImageActivity;
        this.url = url;
        this.prefix = prefix;
    }

    @Override
    public void run() {
        com.utils.ImageLoader.download(url, prefix, bigImageActivity.handler);

    }

}
