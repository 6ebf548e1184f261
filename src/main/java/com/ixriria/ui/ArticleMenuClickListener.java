/*
 * Handles the article screen's options menu. Item 2 deletes the article's cached HTML file, which
 * is named after item.nid, shows the loading view and calls loadArticle(""). Item 1 and any other
 * id do nothing.
 */
package com.ixriria.ui;

import android.view.MenuItem;
import android.view.View;

import com.utils.ImageCache;

import java.io.File;

/**
 * 文章界面菜单事件监听器
 *
 */
class ArticleMenuClickListener implements MenuItem.OnMenuItemClickListener {
	
	final ArticleActivity activity;
	
	ArticleMenuClickListener(ArticleActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			break;
		case 2:
			File f = new File(ImageCache.cacheDir + "html/" + activity.item.nid + ".html");
			if (f.exists()) {
				f.delete();
			}
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadArticle("");
			break;
		default:
			break;
		}
		// Returning false leaves the click open to any other handling.
		return false;
	}

};
