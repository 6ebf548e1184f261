package com.ellavel.weibo;

/**
 * Downloads a thumbnail and reports to the adapter's imageHandler; prefix is the file-name
 * prefix, e.g. "thumb_".
 */
class ThumbnailLoadRunnable implements Runnable {
    final WeiboAdapter weiboAdapter;

    private final String url;
    private final String prefix;

    ThumbnailLoadRunnable(WeiboAdapter weiboAdapter, String url, String prefix) {
        this.weiboAdapter = weiboAdapter;
        this.url = url;
        this.prefix = prefix;
    }

	@Override
	public void run() {
		com.utils.ImageLoader.download(url, prefix, weiboAdapter.imageHandler);
	}

}
