/*
 * Opens the work's other field as a URI through ACTION_VIEW; if starting the activity throws, for
 * example when no app can handle it, a toast asks for a browser.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.utils.NetworkUtils;

class OpenBrowserListener  implements View.OnClickListener {
		final WorksFragment fragment;
		OpenBrowserListener(WorksFragment f){fragment = f;}
		
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(fragment.item.other);
				intent.setData(uri);
				fragment.startActivity(intent);
			} catch (Exception e) {
				NetworkUtils.showToast("您的手机上没有安装浏览器，请安装浏览器再试！");
			}

		}
	}
