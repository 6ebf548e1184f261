/*
 * Handles the choice made in the share dialog. Option 0 gives the sname "sina", and any other
 * option leaves a single space. It then opens WeibofenxiangActivity with shareUrl as shortID, the
 * gallery's nid, and the title and icon of the picture at currentPosition.
 */
package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.entity.PicListItem;
import com.ellavel.setting.WeibofenxiangActivity;

/**
 * 图片分享监听器
 *
 */
class ImageDetailShareListener implements DialogInterface.OnClickListener {
	
	final ImageDetailActivity activity;
	
	ImageDetailShareListener(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sname = " ";
		switch (which) {
		case 0:
			sname = "sina";
			break;
		default:
			break;
		}
		Intent intent = new Intent();
		intent.setClass(activity, WeibofenxiangActivity.class);
		intent.putExtra("sname", sname);
		intent.putExtra("shortID", activity.shareUrl);
		intent.putExtra("aid", activity.picItem.nid);
		// currentPosition has to index picList. The picture's own title is sent here, while
		// shortID carries the gallery title that ImageDetailHandler prefixed.
		intent.putExtra("title", ((PicListItem) ImageDetailActivity.picList
				.get(activity.currentPosition)).title);
		intent.putExtra("shareURL", ((PicListItem) ImageDetailActivity.picList
				.get(activity.currentPosition)).icon);
		activity.startActivity(intent);
	}
	
}
