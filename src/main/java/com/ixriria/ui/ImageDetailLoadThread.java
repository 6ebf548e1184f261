/*
 * Background thread that fetches the picture list for picItem.nid into the static picList and
 * reports to cacheHandler. It sends 1 when a list came back, and 10004 when the list is null or
 * its JSON fails to parse. Any other exception sends 4.
 */
package com.ixriria.ui;

import com.ellavel.dao.DataDao;

import org.json.JSONException;

/**
 * 装载图片数据线程
 *
 */
class ImageDetailLoadThread extends Thread {
	
	final ImageDetailActivity activity;
	
	ImageDetailLoadThread(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			ImageDetailActivity.picList = DataDao.loadPicListItems(
					"http://api.example/api_v2.php?action=picture&gid=",
					activity.picItem.nid, 0, 100);
			if (ImageDetailActivity.picList != null) {
				activity.cacheHandler.sendEmptyMessage(1);
			} else {
				activity.cacheHandler
						.sendEmptyMessage(10004);
			}
		} catch (Exception e) {
			if (e instanceof JSONException) {
				activity.cacheHandler
						.sendEmptyMessage(10004);
			} else {
				activity.cacheHandler
						.sendEmptyMessage(4);
			}
			e.printStackTrace();
		}
	}
	
}
