/*
 * Full-screen pager of the pictures for one PicItem, which comes in the "content" extra. onCreate
 * picks "cache" or "net" by network state and then calls initContent. initContent reads the
 * extras, finds views, shows the favourite state and starts tracking, which starts
 * ImageDetailLoadThread. onCreate then makes the static ImageFetcher, asks ApiClient for a short
 * URL with cacheHandler and saves the item as read. setupPager sizes the pager from the loader's
 * adapter. onPageChanged, called by the pages and by setupPager, fills the index label and
 * captions. onPause and onDestroy close the time record with "1" and "0".
 */
package com.ixriria.ui;

import android.app.AlertDialog;
import android.app.Service;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.apptime.AppTimeRecord;
import com.ellavel.dao.ApiClient;
import com.ellavel.dao.ListDataStore;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.zoom.PageChangeCallback;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.ImageCacheParams;
import com.utils.ImageFetcher;
import com.utils.ImageLoader;
import com.utils.ImageResizer;
import com.utils.ImageSourceAdapter;
import com.utils.NetworkUtils;

import java.util.Date;
import java.util.List;

public class ImageDetailActivity extends FragmentActivity implements
		View.OnClickListener, PageChangeCallback {
	/**
	 * Static: created by the first onCreate that finds it null and reused by every later instance,
	 * so its size comes from the screen that created it.
	 */
	private static ImageResizer imageLoader;

	TextView loadingText;
	ProgressBar progressBar;
	PicItem picItem;
	TextView titleView;
	TextView descView;
	Vibrator vibrator;
	private ImageDetailPagerAdapter pagerAdapter;
	ImageDetailViewPager viewPager;
	TextView indexView;
	ImageDetailActivity selfActivity;
	View descriptionPanel;
	String shareUrl;

	AppDbHelper dataManager = AppDbHelper.getInstance();
	View loadingView = null;
	View topBar = null;

	AppTimeRecord statTracker = null;
	Date startTime = null;
	/**
	 * Replaced in onCreate before startTracking passes it to AppTimeRecord.
	 */
	String dataSource = "net";
	int startIndex = 0;
	Handler cacheHandler = new ImageDetailHandler(this);

	/**
	 * setupPager installs this on the shared loader, and its count sets the number of pages.
	 */
	public static ImageSourceAdapter defaultConfig = new ImageUrlAdapter();

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		selfActivity = this;
		// Must be decided before initContent, because startTracking, called from there, records
		// dataSource.
		if (!NetworkUtils.isNetworkAvailable(selfActivity)) {
			dataSource = "cache";
		} else {
			dataSource = "net";
		}
		initContent();

		// Fetch screen height and width, to use as our max size when loading.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int height = metrics.heightPixels;
		final int width = metrics.widthPixels;
		// The larger screen side, e.g. 800 on a 480x800 screen, is the size given to the fetcher.
		int longest = (height > width ? height : width);

		ImageCacheParams cacheParams = new ImageCacheParams("images");
		// Only the first instance gets here, so the cache parameters built above are used only
		// then.
		if (imageLoader == null) {
			imageLoader = new ImageFetcher(this, longest);
			imageLoader.setImageCache(ImageCache.findOrCreateCache(this, cacheParams));
		}
		// A failed request is printed and the activity goes on.
		try {
			ApiClient.getShortUrl(picItem.nid, "10054", cacheHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListDataStore.saveReadItem(picItem.nid);
	}

	PicListItem currentItem;

	/**
	 * Static and shared; while it is null, onPageChanged leaves the label and captions alone and
	 * only records the position.
	 */
	static List picList = null;

	@Override
	public void onPageChanged(int which) {
		try {
			// 此方法由fragment回调

			if (picList != null) {
				indexView.setText((which + 1) + "/" + picList.size());

				PicListItem temp = (PicListItem) picList.get(which);
				currentItem = temp;
				if (temp.des == null || temp.des.equals("null")) {
					descView.setText(" ");
				} else {
					descriptionPanel.setVisibility(View.VISIBLE);
					descView.setText(temp.des);
				}

				if (temp.title == null || temp.title.equals("null")) {
					titleView.setText(" ");
				} else {
					descriptionPanel.setVisibility(View.VISIBLE);
					titleView.setText(temp.title);
				}

				if ((temp.des == null || temp.des.equals("null"))
						&& (temp.title == null || temp.title.equals("null"))) {
					descriptionPanel.setVisibility(View.GONE);
				}

			}
			currentPosition = which;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int currentPosition;

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void initContent() {
		// Later steps read picItem.nid, so the extra must hold a PicItem.
		picItem = (PicItem) getIntent().getSerializableExtra("content");
		startIndex = getIntent().getIntExtra("current_index", 0);
		titleView = (TextView) findViewById(R.id.draw_title);
		descView = (TextView) findViewById(R.id.draw_content);
		descriptionPanel = findViewById(R.id.show);
		loadingView = findViewById(R.id.loading);
		topBar = findViewById(R.id.top_bar);
		indexView = (TextView) findViewById(R.id.item_index);

		Object favItem = null;
		try {
			// sqlEscapeString quotes nid so that it forms a single SQL string literal in the where
			// clause.
			favItem = dataManager.queryLast("listitempicfa", PicItem.class,
					"nid=" + DatabaseUtils.sqlEscapeString(picItem.nid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any stored row marks the item as a favourite.
		if (favItem != null) {
			ImageView favoriteBtn = (ImageView) findViewById(R.id.draw_favorites);
			favoriteBtn.setImageResource(R.drawable.draw_faved_btn);
		}
		initLoadingViews();
		startTracking();
	}

	/**
	 * Back closes the activity, and forward offers one share choice that ImageDetailShareListener
	 * handles.
	 */
	public void dothing(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.draw_forward:
			new AlertDialog.Builder(selfActivity)
					.setTitle("分享方式")
					.setItems(
							new String[] { "分享到新浪微博" },
							new ImageDetailShareListener(this))
					.setNegativeButton("取消", null).show();
			break;
		// Toggles the favourite: adds the item when no row is stored, otherwise deletes it. The
		// icon changes to match, for an added item once its row is stored.
		case R.id.draw_favorites:
			Object favItem = null;

			try {
				favItem = dataManager.queryLast("listitempicfa",
						PicItem.class, "nid=" + DatabaseUtils.sqlEscapeString(picItem.nid));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (favItem == null) {
				ImageView favoriteBtn = (ImageView) view;

				// If the insert throws, the error is printed, and the icon and toast stay as they
				// were.
				try {
					dataManager.insertObject(picItem, "listitempicfa");
					favoriteBtn.setImageResource(R.drawable.draw_faved_btn);
					NetworkUtils.showToast(R.string.collect_success);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (favItem != null) {
				ImageView favoriteBtn = (ImageView) view;
				favoriteBtn.setImageResource(R.drawable.draw_favorites_btn);
				// Deletes through a bound "?" argument rather than an escaped literal.
				dataManager.deleteRows("listitempicfa", "nid=?",
						new String[] { picItem.nid });
				NetworkUtils.showToast(R.string.cancel_collect);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * loadingView must already be set by initContent before its touch listener is attached here.
	 */
	public void initLoadingViews() {
		loadingText = (TextView) findViewById(R.id.loading_text);
		progressBar = (ProgressBar) findViewById(R.id.processbar);

		loadingText.setOnClickListener(new ImageDetailReloadListener(this));
		loadingView.setOnTouchListener(new ImageDetailTouchConsumer(this));
	}

	/**
	 * Needs imageLoader, which onCreate creates.
	 */
	public void setupPager() {
		imageLoader.setAdapter(defaultConfig);

		pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager(),
				imageLoader.getAdapter().getCount());
		viewPager = (ImageDetailViewPager) findViewById(R.id.pager);
		viewPager.setOnLongPressListener(new ImageDetailCallback(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin((int) getResources().getDimension(
				R.dimen.image_detail_pager_margin));

		final int extraCurrentItem = getIntent().getIntExtra(
				"extra_image", -1);

		// -1, the default, means no page was asked for, so the pager stays on its first page.
		if (extraCurrentItem != -1) {
			viewPager.setCurrentItem(extraCurrentItem);
		}
		// Captions are filled right away for the page selected.
		onPageChanged(viewPager.getCurrentItem());
	}

	public void onClick(View v) {

	}

	/**
	 * Called from initContent. It starts the record with the current dataSource and then starts
	 * the load thread.
	 */
	public void startTracking() {
		/**
		 * 开始为访问页面进行数据统计
		 */
		startTime = new Date();
		statTracker = new AppTimeRecord(startTime, "article", picItem.nid,
				dataSource);

		new ImageDetailLoadThread(this).start();
	}

	protected void onPause() {
		statTracker.finish(startTime, new Date(), picItem.nid, "1");
		super.onPause();
	}

	protected void onDestroy() {
		statTracker.finish(startTime, new Date(), picItem.nid, "0");
		super.onDestroy();
	}

}
