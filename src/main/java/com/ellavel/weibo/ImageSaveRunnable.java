package com.ellavel.weibo;

/**
 * Hands url and path to ImageLoader.download, which reports back through BigImageActivity's
 * handler.
 */
class ImageSaveRunnable implements Runnable {
    final BigImageActivity bigImageActivity;

    private final String url;
    private final String path;

    ImageSaveRunnable(BigImageActivity bigImageActivity, String url, String path) {
        this.bigImageActivity = bigImageActivity;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        com.utils.ImageLoader.download(url, path, bigImageActivity.handler);

    }

}
