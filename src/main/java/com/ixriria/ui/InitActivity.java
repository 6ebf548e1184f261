/*
 * Launch screen: it goes full screen, stores the display in ShareApplication and its width and
 * height in preferences, and stamps ApiUrls.extraParam with the launch time. It then runs
 * StartupTasks and starts InitRunnable on a new thread. It finishes whenever an activity it
 * started returns a result.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;
import com.utils.StartupTasks;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InitActivity extends Activity {

	Data data = null;
	AppDbHelper dataManager = AppDbHelper.getInstance();
	Handler initHandler = new InitHandler(this);

	/**
	 * Finishes for any result, whatever the codes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before setContentView, as Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		PreferenceStore.getInstance(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init_ui);

		Display display = getWindowManager().getDefaultDisplay();
		ShareApplication.display = display;
		PreferenceStore.putIntPref(PreferenceStore.phoneWidthKey,
				display.getWidth());
		PreferenceStore.putIntPref(PreferenceStore.phoneHeightKey,
				display.getHeight());

		PreferenceStore.getInstance(this);

		// "HH" is the 24-hour clock, so 13:00 formats as "13".
		ApiUrls.extraParam = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		StartupTasks.run();

		runInitTask();
	}

	public void runInitTask() {
		new Thread(new InitRunnable(this)).start();
	}
}
