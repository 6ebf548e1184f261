/*
 * Home screen: a Gallery of list items, filled through ListitemAdapter once data arrives, with
 * buttons that open settings or MainActivity. onCreate prepares preferences, default database rows
 * and a popup ad, then calls initViews, initAnimations, setListeners and loadPreviousPage(""), and
 * finally starts UpdateCheckThread. Loads run on HomeFirstPageLoadThread or HomeLoadThread, each
 * given this activity and announced first by message 10006 on refreshHandler. onAction, the
 * ActionCallback method, builds the adapter from homeData.list and hides the loading layout.
 * initViews also opens the time-statistics record that onPause and onDestroy update.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.list.ListitemAdapter;
import com.ellavel.ads.AdManager;
import com.ellavel.apptime.AppTimeRecord;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.utils.ActionCallback;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class HomeActivity extends Activity implements ActionCallback {
	/**
	 * Static: the four animations are built once when the class loads and are shared by every
	 * instance.
	 */
	static final TranslateAnimation slideOutLeftAnim;
	static final TranslateAnimation slideOutRightAnim;
	public static final TranslateAnimation slideInLeftAnim;
	public static final TranslateAnimation slideInRightAnim;
	static {

		// Slides in along X from one own-width left (-1.0) to its place. Y stays 0.
		slideInLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);

		// Slides in from one own-width right (1.0) to its place.
		slideInRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);

		// Moves only along X, from its place to one own-width left (-1.0). Y stays 0.
		slideOutLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// Moves from its place to one own-width right (1.0).
		slideOutRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
	}

	private float slideDistance = 0;

	/**
	 * The animations are shared, so the 500 ms set here applies to every instance that uses them.
	 */
	public void initAnimations() {

		slideInLeftAnim.setDuration(500);
		slideInRightAnim.setDuration(500);
		slideOutLeftAnim.setDuration(500);
		slideOutRightAnim.setDuration(500);
	}

	double selectedItemId;
	double touchDownX;

	/**
	 * Set to 0 by a category change in loadPreviousPage and raised from 0 to 1 by loadNextPage, so
	 * this class only ever stores 0 or 1.
	 */
	int refreshCount; // 是否是刷新

	ImageView rightArrow;
	ImageView leftArrow;
	ListitemAdapter galleryAdapter = null;

	Gallery topGallery = null;
	LinearLayout loadingLayout;
	private boolean dataLoaded = true;
	public boolean swipeEnabled = true;
	Timer autoScrollTimer;

	Data homeData = null;
	/**
	 * onAction replaces this with homeData.list itself; the cast copies nothing.
	 */
	ArrayList allItems = new ArrayList();
	ArrayList pageItems = new ArrayList();
	ArrayList itemCache = new ArrayList();

	Handler uiHandler = new Handler();
	GestureDetector gestureDetector = new GestureDetector(
			new HomeGestureListener(this));

	int pageSize = 8;
	/**
	 * onAction maps each index to the same pageItems list object, so after a list of 3 items keys
	 * 0, 1 and 2 all return that one 3-item list.
	 */
	Map pageMap = new HashMap();

	public String currentCategory = "";
	private WifiManager wifiManager;
	/**
	 * Message 10006 is queued here before each load thread starts, and also when items are added
	 * to an existing adapter and the list has fewer than 8.
	 */
	Handler refreshHandler = new HomeHandler(this);

	/**
	 * Returns at once; the update check runs on its own thread.
	 */
	private void loadHomeData() {

		new UpdateCheckThread(this).start();

	}

	/**
	 * Only the setting view is handled; clicks from any other view are ignored.
	 */
	public void changeModel(View v) {
		switch (v.getId()) {
		case R.id.setting:
			startActivity(new Intent().setClass(HomeActivity.this,
					SettingActivity.class));
			break;
		}
	}

	@Override
	public void onAction() {
		if (homeData != null && homeData.list != null) {
			loadingLayout.setVisibility(View.GONE);
			dataLoaded = true;

			galleryAdapter = new ListitemAdapter(this, homeData.list,
					topGallery, "home");
			topGallery.setAdapter(galleryAdapter);
			allItems = (ArrayList) homeData.list;

			// Clearing first keeps repeated calls from adding the items again, and pageItems keeps
			// its identity, so the map values stay the same object.
			pageMap.clear();
			pageItems.clear();
			itemCache.clear();

			int count = homeData.list.size();
			Listitem temp = null;
			for (int i = 0; i < count; i++) {
				temp = (Listitem) homeData.list.get(i);
				pageMap.put(i, pageItems);
				pageItems.add(temp);
			}
		}
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		PreferenceStore.getInstance(this);
		AppDbHelper dataManager = AppDbHelper.getInstance();
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		new AdManager().showPopupAd(this, 2, 1, null);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		Map weiboMap = dataManager.loadWeiboMap();
		// Seeds the default rows when the stored map is null or empty.
		if (weiboMap == null || weiboMap.size() == 0) {
			dataManager.insertDefaultWeibo();
		}

		if (homeData != null) {
			dataLoaded = true;
			if (galleryAdapter == null) {
				galleryAdapter = new ListitemAdapter(this, homeData.list,
						topGallery, "home");
				topGallery.setAdapter(galleryAdapter);
			} else {
				galleryAdapter.addItems(homeData.list);
				if (homeData.list.size() < 8) {
					refreshHandler.sendEmptyMessage(10006);
				}
			}
		}

		// initViews must come first: setListeners uses topGallery, and onPause needs the
		// statistics record that initViews creates.
		initViews();
		initAnimations();
		setListeners();
		// With "" equal to the starting currentCategory, refreshCount stays 0 and the adapter is
		// kept, and the first-page thread starts.
		loadPreviousPage("");// 初始化数据

		loadHomeData();
	};

	public void setListeners() {
		topGallery.setOnTouchListener(new HomeSwipeListener(this));
		topGallery.setOnItemClickListener(new HomeItemClickListener(this));
		topGallery
				.setOnItemSelectedListener(new HomeItemSelectedListener(this));
	}

	/**
	 * Switching category resets refreshCount to 0 and empties the adapter. Reloading the same
	 * category keeps the adapter. Either way the loading layout is shown before HomeFirstPageLoadThread
	 * starts.
	 */
	public void loadPreviousPage(String categoryId) {
		if (!categoryId.equals(currentCategory)) {
			refreshCount = 0;

			if (galleryAdapter != null) {
				galleryAdapter.items.clear();
				galleryAdapter.notifyDataSetChanged();
			}
			galleryAdapter = null;
		}

		currentCategory = categoryId;
		loadingLayout.setVisibility(View.VISIBLE);

		// Queued on this thread's looper before the load thread is started.
		refreshHandler.sendEmptyMessage(10006);
		new HomeFirstPageLoadThread(this).start();
	}

	/**
	 * Works like loadPreviousPage, but starts HomeLoadThread. refreshCount goes from 0 to 1 and
	 * then stays 1, and a category change here does not reset it.
	 */
	public void loadNextPage(String categoryId) {
		if (refreshCount == 0) {
			refreshCount++;
		}

		if (!categoryId.equals(currentCategory)) {
			if (galleryAdapter != null) {
				galleryAdapter.items.clear();
				galleryAdapter.notifyDataSetChanged();
			}
			galleryAdapter = null;
		}

		currentCategory = categoryId;
		loadingLayout.setVisibility(View.VISIBLE);

		refreshHandler.sendEmptyMessage(10006);
		new HomeLoadThread(this).start();
	}

	/**
	 * Closes the statistics record with "0" (onPause uses "1") and stops the service started in
	 * initViews.
	 */
	protected void onDestroy() {
		statisticsTracker.updateEnd(startTime, new Date(), "0");
		Intent intent = new Intent(this, AppTimeStatisticsService.class);
		stopService(intent);
		super.onDestroy();

		// Leaving Home (Back's exit) kills the process, ending the whole app, not just this
		// activity, so nothing in the process runs after this. A configuration change only
		// recreates the activity.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Besides finding views, this sets startTime and statisticsTracker; onPause and onDestroy use
	 * both, so they depend on this having run.
	 */
	public void initViews() {
		topGallery = (Gallery) findViewById(R.id.top_Gallery);
		rightArrow = (ImageView) findViewById(R.id.right);
		leftArrow = (ImageView) findViewById(R.id.left);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// 设置点击界面加载动画时 点击无效
		loadingLayout.setOnClickListener(new HomeClickListener(this));

		// The start time passed with every later update of this record.
		startTime = new Date();

		statisticsTracker = new AppTimeRecord(startTime, "app", "0", "0");

		Intent intent = new Intent(this, AppTimeStatisticsService.class);
		startService(intent);

	}

	/**
	 * Back is consumed, returning true, and only shows the confirm dialog; leaving happens through
	 * HomeExitListener. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("退出")
					.setMessage("您确定要退出星河应用?")
					.setPositiveButton("确定", new HomeExitListener(this))
					.setNegativeButton("取消", new HomeCancelListener(this))
					.show();

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Null until initViews runs.
	 */
	AppTimeRecord statisticsTracker = null;
	Date startTime = null;

	protected void onPause() {
		statisticsTracker.updateEnd(startTime, new Date(), "1");
		super.onPause();
	}

	/**
	 * Each of the four part views opens MainActivity with "type" set to the clicked view's id and
	 * "move" set to its matching move id; other views do nothing.
	 */
	public void dothings(View v) {
		switch (v.getId()) {
		case R.id.main_part1:
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, MainActivity.class);
			intent.putExtra("type", R.id.main_part1);
			intent.putExtra("move", R.id.main_part1_move);
			startActivity(intent);
			break;
		case R.id.main_part2:
			Intent intent2 = new Intent();
			intent2.setClass(HomeActivity.this, MainActivity.class);
			intent2.putExtra("type", R.id.main_part2);
			intent2.putExtra("move", R.id.main_part2_move);
			startActivity(intent2);
			break;
		case R.id.main_part3:
			Intent intent3 = new Intent();
			intent3.setClass(HomeActivity.this, MainActivity.class);
			intent3.putExtra("type", R.id.main_part3);
			intent3.putExtra("move", R.id.main_part3_move);
			startActivity(intent3);
			break;
		case R.id.main_part4:
			Intent intent4 = new Intent();
			intent4.setClass(HomeActivity.this, MainActivity.class);
			intent4.putExtra("type", R.id.main_part4);
			intent4.putExtra("move", R.id.main_part4_move);
			startActivity(intent4);
			break;
		}
	}

	private TextView indicatorText = null;

	/**
	 * The TextView's text is read as a 1-based number, so "3" tests a list size of at least 2.
	 * Text that is not a number throws NumberFormatException.
	 */
	public void startSlip(View view) {

		int length = homeData.list.size();
		if (length >= Integer.parseInt(((TextView) view).getText().toString()) - 1) {
			if (indicatorText != null) {
				indicatorText.setTextColor(R.color.blue);
			}

		}
	}

	/**
	 * Text "3" selects index 2, and only when the list has more than 2 items; a larger number
	 * leaves the selection alone.
	 */
	public void galleryChange(View view) {
		if (homeData.list.size() > Integer.parseInt(((TextView) view).getText()
				.toString()) - 1) {
			topGallery.setSelection(Integer.parseInt(((TextView) view).getText()
					.toString()) - 1);

		}
	}

	/**
	 * Left reloads the first page of category "" and right loads the next page; the tapped arrow
	 * becomes INVISIBLE, which keeps its layout space.
	 */
	public void next(View v) {
		switch (v.getId()) {
		case R.id.left:
			loadPreviousPage("");
			leftArrow.setVisibility(View.INVISIBLE);
			break;
		case R.id.right:
			loadNextPage("");
			rightArrow.setVisibility(View.INVISIBLE);
			break;

		}
	}

}
