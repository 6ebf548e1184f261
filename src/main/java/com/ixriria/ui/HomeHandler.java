/*
 * Handles home-screen messages on the handler's thread according to msg.what. Code 1 runs
 * onAction, and 4 shows a network error toast and hides the loading layout. Codes 5 and 6 slide
 * out the left or right arrow, and 10005 delivers a loaded image. Other codes are ignored.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.entity.DataTransport;

class HomeHandler extends Handler {

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	final HomeActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onAction();
			break;
		case 5:
			// Animates only an arrow that is still visible, so a repeated message does not replay
			// the slide-out.
			if (activity.leftArrow.getVisibility() == View.VISIBLE) {
				activity.leftArrow
						.startAnimation(HomeActivity.slideOutLeftAnim);
				activity.leftArrow.setVisibility(View.INVISIBLE);
			}
			break;
		case 6:
			if (activity.rightArrow.getVisibility() == View.VISIBLE) {
				activity.rightArrow
						.startAnimation(HomeActivity.slideOutRightAnim);
				activity.rightArrow.setVisibility(View.INVISIBLE);
			}
			break;
		case 10005:
			DataTransport dt = (DataTransport) msg.obj;
			// The target view is found by a tag equal to the image URL. If the gallery no longer
			// holds a view with that tag, the image is dropped.
			View v = activity.topGallery.findViewWithTag(dt.url);
			if (v != null) {
				ImageView image = (ImageView) v;
				image.setImageDrawable(dt.bit);
				image.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			Toast.makeText(activity,
					activity.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		}
	}
}
