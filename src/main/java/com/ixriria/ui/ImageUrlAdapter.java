/*
 * Feeds the image loader from the static ImageDetailActivity.picList: the count is the list's
 * size, and each URL is a fixed host followed by that entry's icon path.
 */
package com.ixriria.ui;

import com.ellavel.entity.PicListItem;
import com.utils.ImageSourceAdapter;

class ImageUrlAdapter extends ImageSourceAdapter {
	@Override
	public int getCount() {
		return ImageDetailActivity.picList.size();
	}

	@Override
	public Object getUrl(int loc) {
		return "http://api.example"
				+ ((PicListItem) ImageDetailActivity.picList.get(loc)).icon;
	}
}
