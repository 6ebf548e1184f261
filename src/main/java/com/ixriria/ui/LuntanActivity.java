/*
 * Shows a forum page in a WebView with JavaScript enabled and LuntanWebViewClient attached. With
 * no network it shows a toast and hides the loading layout instead. Back steps back through the
 * web history first.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixriria.R;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

public class LuntanActivity extends Activity {

	WebView webView;
	LinearLayout loadingLayout;
	Context context = this;
	boolean isLoading = false;
	Handler handler = new LuntanHandler(this);

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_title_left_btn:
			finish();
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		PreferenceStore.getInstance(this);
		super.onCreate(savedInstanceState);

		// Has to come before setContentView, as Android requires.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		setContentView(R.layout.luntan);

		webView = (WebView) this.findViewById(R.id.luntan);
		loadingLayout = (LinearLayout) this.findViewById(R.id.loading);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LuntanWebViewClient(this));

		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			webView.loadUrl("http://bbs.example/forum.php");
		} else {
			NetworkUtils.showToast("网络链接异常");
			loadingLayout.setVisibility(View.GONE);
		}

	}

	public void setting(View view) {
		// Stores "home" as true before closing.
		PreferenceStore.putBooleanPref("home", true);

		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity only when the WebView has no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
