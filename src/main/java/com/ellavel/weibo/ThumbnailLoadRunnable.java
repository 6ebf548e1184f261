package com.ellavel.weibo;

/**
 * Downloads a thumbnail and reports to the adapter's imageHandler; path receives the file-name
 * prefix, e.g. "thumb_".
 */
class ThumbnailLoadRunnable implements Runnable {
    final WeiboAdapter weiboAdapter;

    private final String url;
    private final String path;

    ThumbnailLoadRunnable(WeiboAdapter weiboAdapter, String url, String path) {
        this.weiboAdapter = weiboAdapter;
        this.url = url;
        this.path = path;
    }

	@Override
	public void run() {
		com.utils.ImageLoader.download(url, path, weiboAdapter.imageHandler);
	}

}
