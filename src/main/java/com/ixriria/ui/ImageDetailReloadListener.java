/*
 * Retry click on the loading text. It calls startTracking, then turns the prompt back into a
 * non-clickable progress state with the loading label, undoing what ImageDetailHandler's message 4
 * set.
 */
package com.ixriria.ui;

import android.view.View;

import com.ixriria.R;

/**
 * 图片重新加载监听
 *
 */
class ImageDetailReloadListener implements View.OnClickListener {
	
	final ImageDetailActivity activity;
	
	ImageDetailReloadListener(ImageDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startTracking();
		activity.loadingText.setClickable(false);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.loadingText.setText(activity
				.getResources().getString(R.string.loading));
	}

};
