/*
 * Turns the list loaders' message codes into view changes. 1 shows a page, 2 and 6 remove or
 * restore the footer, 4 and 10004 report failure or no data and make the loading text a retry
 * link, 10005 places a downloaded image, 9 ends paging and 7 reports an empty result.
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
import com.utils.NetworkUtils;

class ListFragmentHandler extends Handler {
	final ListFragment fragment;
	ListFragmentHandler(ListFragment f){fragment = f;}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A page sent with the message (by the refresh thread) replaces the list.
			if (msg.obj != null) {
				fragment.data = (Data) msg.obj;
				fragment.adapter = null;
			}
			// Unlike case 4, this does not call refreshData.
			fragment.onAction();
			break;
		case 2:
			// Removal only when a footer exists, so a repeated 2 is harmless.
			if (fragment.listView != null && fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() > 0){
				fragment.listView.removeFooterView(fragment.footerView);
				
			}
			break;
		case 6:
			// Adding only when none exists keeps a repeated 6 from doubling the footer.
			if (fragment.listView != null && fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() == 0)
				fragment.listView.addFooterView(fragment.footerView);
			break;
		case 4:
			// The network toast shows in every mode here.
			Toast.makeText(fragment.activity, R.string.network_error, 1000).show();
			fragment.loadingText.setClickable(true);
			fragment.loadingProgress.setVisibility(View.GONE);
			// Underlined text, made clickable above, serves as the retry link.
			fragment.loadingText.setText(Html.fromHtml("<u>" + fragment.activity.getResources().getString(R.string.loadAgain)+ "</u>"));
			fragment.loadingView.setVisibility(View.GONE);
			fragment.refreshData();
			break;
		case 10004:
			Toast.makeText(fragment.activity,R.string.no_data, 1000).show();
			fragment.loadingText.setClickable(true);
			fragment.loadingProgress.setVisibility(View.GONE);
			fragment.loadingText.setText(Html.fromHtml("<u>"+ fragment.activity.getResources().getString(R.string.loadAgain)+ "</u>"));
			fragment.loadingView.setVisibility(View.GONE);
			fragment.refreshData();
			break;
		case 10005:
			DataTransport rt = (DataTransport) msg.obj;
			// The view is matched by a tag equal to the image URL; with no match the image is
			// dropped.
			View child = fragment.listView.findViewWithTag(rt.url);
			if (child != null) {
				((ImageView) child).setImageDrawable(rt.bit);
				child.setVisibility(View.VISIBLE);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		// No more pages: a toast says so and the footer is removed without the count check used in
		// case 2.
		case 9:
			NetworkUtils.showToast("无更多信息");
			fragment.listView.removeFooterView(fragment.footerView);
			break;
		// Empty remote result: hides the loading view and shows a toast.
		case 7:
			NetworkUtils.showToast("信息未添加");
			fragment.loadingView.setVisibility(View.GONE);
			break;

		}
	}
};
