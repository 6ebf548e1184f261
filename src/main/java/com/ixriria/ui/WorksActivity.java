/*
 * Swipe pager over ShareApplication.pendingList, one page per item, opened at the current_index
 * extra. An AppTimeRecord is started in initPager and tagged net or cache by network state. It is
 * finished in onPause with 1 and in onDestroy with 0, each time for the item at currentIndex.
 * Touch and page-change handling goes to WorksTouchListener and WorksPageChangeListener, which
 * receive this activity.
 */
package com.ixriria.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.ixriria.R;
import com.ixriria.list.ListitemAdapter;
import com.ellavel.ads.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeRecord;
import com.ellavel.entity.Listitem;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;

public class WorksActivity extends FragmentActivity {
	public String keyword = "";
	public ListitemAdapter pageAdapter = null;
 
	ViewPager pager = null;
	public boolean pagingEnabled = true;
	ArrayList favoriteItems = new ArrayList();
	ArrayList cachedItems = new ArrayList();
	ArrayList allItems = new ArrayList();

	Handler handler = new Handler();

	boolean isFavorite;
	int lastIndex = -1;
	int currentIndex;
	AppTimeRecord readTracker = null;
	Date readStartDate = null;
	double touchDownX;

	public void changeModel(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}


	public void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new WorksPagerAdapter(this, this.getSupportFragmentManager(),
				ShareApplication.pendingList.size()));
		// Defaults to 0 and must be a valid index into pendingList, or the get below throws.
		currentIndex = this.getIntent().getIntExtra("current_index", 0);
		lastIndex = currentIndex;
		pager.setCurrentItem(currentIndex);
		String source = "cache";
		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
		  source = "net";
		}
		readStartDate = new Date();
		readTracker = new AppTimeRecord(readStartDate, "article",
				((Listitem) ShareApplication.pendingList.get(this.currentIndex)).nid,
				source);
	}

	public void bindPagerListeners() {
		pager.setOnTouchListener(new WorksTouchListener(this));

		pager.setOnPageChangeListener(new WorksPageChangeListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.works_list);
		PreferenceStore.getInstance(this);
		new AdManager().showPopupAd(this, 2, 1, null);
		isFavorite = this.getIntent().getBooleanExtra("isfav", false);
		initPager();
		bindPagerListeners();
	}

	@Override
	protected void onDestroy() {
		// onPause runs before onDestroy, so leaving finishes the record twice with the same start
		// date, first with 1 and then with 0.
		readTracker.finish(readStartDate, new Date(),
				((Listitem) ShareApplication.pendingList.get(this.currentIndex)).nid,
				"0");
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		readTracker.finish(readStartDate, new Date(),
				((Listitem) ShareApplication.pendingList.get(this.currentIndex)).nid,
				"1");
		super.onPause();
	}

}
