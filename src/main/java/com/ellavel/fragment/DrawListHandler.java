/*
 * Turns the draw list loaders' message codes into view changes. 1 shows a page, 2 and 6 remove or
 * restore the load-more footer, 4 and 10004 report failure or no data and turn the loading text
 * into a retry link, and 10005 puts a downloaded image into the matching row.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.entity.Data;
import com.ellavel.entity.DataTransport;

class DrawListHandler extends Handler {
	final DrawListFragment activity;
	DrawListHandler(DrawListFragment a){activity = a;}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A page sent with the message (by the refresh thread) replaces the list.
			if (msg.obj != null) {
				activity.data = (Data) msg.obj;
				activity.adapter = null;
			}
			activity.refreshData();
			activity.onAction();
			break;
		case 2:
			// The footer is removed only if one is present, so repeated 2 messages do no harm.
			if (activity.listView != null && activity.footerView != null
					&& activity.listView.getFooterViewsCount() > 0) {
				activity.listView.removeFooterView(activity.footerView);
			}
			break;
		case 6:
			// Adding only when no footer exists keeps a repeated 6 from adding it twice.
			if (activity.listView != null && activity.footerView != null
					&& activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView);
			}
			break;
		case 4:
			// In favourite mode the network toast is skipped, but the retry link below is still
			// set up.
			if (!activity.favoriteMode)
				Toast.makeText(activity.activity, R.string.network_error, 1000)
					.show();
			// The loading text becomes clickable and underlined through Html.fromHtml, so it reads
			// as a link.
			activity.loadingText.setClickable(true);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText(Html.fromHtml("<u>"
					+ activity.activity.getResources().getString(
							R.string.loadAgain) + "</u>"));
			activity.loadingView.setVisibility(View.GONE);
			activity.refreshData();
			break;
		// Same recovery as case 4, except the no-data toast shows in every mode.
		case 10004:
			Toast.makeText(activity.activity, R.string.no_data, 1000)
					.show();
			activity.loadingText.setClickable(true);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText(Html.fromHtml("<u>"
					+ activity.activity.getResources().getString(
							R.string.loadAgain) + "</u>"));
			activity.loadingView.setVisibility(View.GONE);
			activity.refreshData();
			break;
		case 10005:
			DataTransport rt = (DataTransport) msg.obj;
			// The image view is found by a tag equal to the image URL; if no shown row carries
			// that tag, the image is dropped.
			View child = activity.listView.findViewWithTag(rt.url);
			if (child != null) {
				((ImageView) child).setImageDrawable(rt.bit);
				child.setVisibility(View.VISIBLE);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;

		}
	}
};
