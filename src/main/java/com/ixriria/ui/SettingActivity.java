/*
 * Settings menu. onClick either clears the stored tables and cached html files or opens TextSize,
 * WeiboGuanliActivity, Shouchang, Version or FeedBack through the shared intent field. onCreate
 * opens the private sharebind preferences and fetches a user id through ApiClient when set_user is
 * empty. Any key press vibrates, then dismisses exitDialog if it is showing or else finishes.
 * onResume labels the stored text size.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.dao.ApiClient;
import com.ellavel.setting.FeedBack;
import com.ellavel.setting.Shouchang;
import com.ellavel.setting.TextSize;
import com.ellavel.setting.Version;
import com.ellavel.setting.WeiboGuanliActivity;
import com.utils.ActionCallback;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.PreferenceStore;
import com.utils.Vibration;

import java.io.File;

public class SettingActivity extends Activity implements OnClickListener {
	ImageView backButton;
	SharedPreferences preferences;
	private AlertDialog exitDialog;
	Vibrator vibrator;
	Intent intent;
	String userId = "";
	boolean loggedIn = false;
	ActionCallback clickListener = null;

	public void clearup(View v) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back:
			this.finish();
			break;
		case R.id.setting_clear:
			AppDbHelper dbhelper = AppDbHelper.getInstance();
			// Clearing drops every table and deletes the entries directly under cacheDir/html.
			dbhelper.dropAllTables();
			File file = new File(ImageCache.cacheDir + "/html");
			// listFiles is null when the path is not a readable directory, which skips deletion;
			// delete results are ignored, so a non-empty subdirectory stays.
			if (file.listFiles() != null) {
				File files[] = file.listFiles();
				for (File imagefile : files) {
					imagefile.delete();
				}
			}
			Toast.makeText(this, this.getResources().getString(R.string.setting_cleanup), 1000).show();
			break;

		case R.id.setting_txt_size:
			// Each branch replaces the intent field with a fresh explicit intent.
			intent = new Intent();
			intent.setClass(this, TextSize.class);
			startActivity(intent);
			break;

		case R.id.setting_cancel:
			intent = new Intent();
			intent.setClass(this, WeiboGuanliActivity.class);
			startActivity(intent);
			break;

		case R.id.setting_collect:
			intent = new Intent();
			intent.setClass(this, Shouchang.class);
			startActivity(intent);
			break;

		case R.id.setting_version:
			intent = new Intent();
			intent.setClass(this, Version.class);
			startActivity(intent);
			break;

		case R.id.setting_suggest:
			intent = new Intent();
			intent.setClass(this, FeedBack.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setting);
		preferences = getSharedPreferences("sharebind", Context.MODE_PRIVATE);
		PreferenceStore.getInstance(this);
		userId = PreferenceStore.getStringPref("set_user");
		// Same user-id fallback as ReporterActivity: the preference is read again after fetchUid
		// returns, and an exception is only printed.
		if ("".equals(userId)) {
			try {
				ApiClient.fetchUid("YOUR_PID", this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userId = PreferenceStore.getStringPref("set_user");
		}

		PreferenceStore.getInstance(this);

		backButton = (ImageView) findViewById(R.id.set_back);
		// Only the back button gets its listener in this method.
		backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key, not only back; returning false reports the event as unhandled.
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(Vibration.duration);
		if (exitDialog != null && exitDialog.isShowing())
			exitDialog.dismiss();
		else
			finish();
		return false;
	}

	@Override
	protected void onResume() {
		// Codes 1 to 3 pick the three size labels; any other value keeps the layout's text.
		int textsize = PreferenceStore.getIntPref("set_text");
		TextView textView = (TextView) findViewById(R.id.textsize);
		switch (textsize) {
		case 1:
			textView.setText("小");
			break;
		case 2:
			textView.setText("中");
			break;
		case 3:
			textView.setText("大");
			break;
		}
		super.onResume();
	}

}
