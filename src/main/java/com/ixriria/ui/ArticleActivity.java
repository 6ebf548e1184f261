/*
 * Shows one article in a WebView and lets the user step through ShareApplication.pendingList,
 * where currentIndex points at the shown item. onCreate reads the item, index, part type and
 * favorites flag from the intent, sets up views and listeners, calls loadArticle and adds the
 * JavaScript bridge. loadArticle starts an ArticleLoadRunnable thread, calls
 * ApiClient.getShortUrl, sets the favorite icon, loads a cached HTML file or goes by network, and
 * opens a new reading-time record. changview moves between items, skipping ad placeholders, and
 * toggles favorites; changeModel steps the font size. Reading-time records are finished on item
 * changes, pause and destroy.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.ads.AdManager;
import com.ellavel.apptime.AppTimeRecord;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiClient;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.ShareURL;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleActivity extends Activity {
	/**
	 * Carries the current nid; its cid is set empty in onCreate.
	 */
	private PicItem picItem = null;
	Listitem item = null;
	WebView webView = null;
	private AppDbHelper database = AppDbHelper.getInstance();
	ImageView favoriteImage = null;
	ImageView titleImage = null;
	ImageView contentImage = null;
	ImageView bottomImage = null;
	ImageView menuImage = null;
	ImageView favoriteButton = null;
	FrameLayout titleContent = null;
	LinearLayout bottomContent = null;
	ImageView favoriteIcon = null;
	LinearLayout loadingView = null;
	String pageTitle = "";
	String shareText = " ";
	/**
	 * Index of item in ShareApplication.pendingList; changview keeps the two in step.
	 */
	public int currentIndex;
	/**
	 * From the parttype extra; the value zl makes backward navigation stop at header items.
	 */
	public String partType;
	public String shareImageUrl = null;
	/**
	 * Reading-time record for the current item, begun at startTime; finished with "0" on item
	 * change and destroy and with "1" on pause.
	 */
	AppTimeRecord readTimer = null;
	Date startTime = null;
	/**
	 * nid of the item left by the last navigation, so loadArticle can close that item's record.
	 */
	String prevNid = null;
	/**
	 * This one slides from one full height above down to its place; the others mirror it.
	 */
	public TranslateAnimation slideInTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
			0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	public TranslateAnimation slideInBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
			0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	TranslateAnimation slideOutTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
			Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
	TranslateAnimation slideOutBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
			Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);

	/**
	 * From the isfav extra; when true, removing a favorite sets the isChange preference.
	 */
	boolean fromFavorites = false;
	/**
	 * Written into commentCount at each load.
	 */
	String commentText = "0";
	/**
	 * Either cache or net, passed to each new reading-time record.
	 */
	String loadSource = "net";
	boolean loadFinished = false;
	public Map extras = new HashMap();
	String fixedToken = "fsfdsfas_23fdsfdsfds432_fsdaf";
	/**
	 * Font query value for cached pages: s, m or b, from the set_text levels 1, 2 and 3.
	 */
	String fontSizeCode = "m";

	// Presses shift on the WebView to start text selection
	public static synchronized void sendShiftKey(WebView webView) {
		try {
			// Dispatches only a key-down with no meta state. Any exception is
			// swallowed.
			KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			event.dispatch(webView);
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Calls the WebView's emulateShiftHeld by reflection: the boolean form when the app targets
	 * ECLAIR or lower, the no-argument form otherwise; any exception, such as a missing method,
	 * falls back to a shift key-down. shiftEmulated is set before the attempt, so it stays true
	 * even when the fallback runs.
	 */
	public static synchronized void emulateShiftKey(WebView webView) {
		try {
			shiftEmulated = true;
			if (webView.getContext().getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.ECLAIR) {
				WebView.class.getMethod("emulateShiftHeld",
						new Class[] { Boolean.TYPE }).invoke(webView,
						new Object[] { Boolean.valueOf(false) });
				return;
			} else {
				WebView.class.getMethod("emulateShiftHeld", new Class[0])
						.invoke(webView, new Object[0]);
				return;
			}

		} catch (Exception e) {
			sendShiftKey(webView);
		}
	}

	/**
	 * Quotes and escapes the nid with sqlEscapeString; a null nid becomes the quoted text null.
	 */
	private static String nidClause(String nid) {
		return "nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(nid));
	}

	/**
	 * All four slides use linear interpolation and last 500 ms.
	 */
	public void initAnimations() {
		this.slideInTop.setInterpolator(new LinearInterpolator());
		this.slideInBottom.setInterpolator(new LinearInterpolator());
		this.slideOutTop.setInterpolator(new LinearInterpolator());
		this.slideOutBottom.setInterpolator(new LinearInterpolator());
		this.slideInTop.setDuration(500L);
		this.slideInBottom.setDuration(500L);
		this.slideOutTop.setDuration(500L);
		this.slideOutBottom.setDuration(500L);
	}

	/**
	 * Enables JavaScript, the database API and DOM storage, and sets the database path to an app
	 * directory named database plus the package name.
	 */
	public void initWebSettings(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// getDir gives a per-package private directory for WebView databases.
		File databaseDir = getApplicationContext().getDir(
				"database" + getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
		String databasePath = databaseDir.getPath();
		webView.getSettings().setDatabasePath(databasePath);

	}

	/**
	 * Called from onCreate and after each navigation; it needs initViews to have set commentCount,
	 * favoriteButton and webView, and item to be set.
	 */
	public void loadArticle(String paramString) {

		// The runnable works on its own thread while the rest of this method continues on the UI
		// thread.
		new Thread(new ArticleLoadRunnable(this)).start();
		commentCount.setText(commentText);
		try {
			// Failures here are only logged, so loading continues.
			ApiClient.getShortUrl(item.nid, "10054", commentHandler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 获取收藏结果
		Object favList = null;
		try {
			favList = database.queryLast("listitemfa", Listitem.class,
					nidClause(this.item.nid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing favorite row, or a failed query that leaves null, shows the unsaved icon.
		if (favList == null) {
			favoriteButton.setImageResource(R.drawable.article_favorites_btn);
		} else {
			favoriteButton.setImageResource(R.drawable.article_faved_btn);
		}

		ShareURL shareURL = null;

		try {
			// shareImageUrl changes only when a readitem row exists, so a miss keeps the previous
			// article's value.
			shareURL = (ShareURL) database.queryOne("readitem",
					ShareURL.class, nidClause(item.nid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shareURL != null) {
			this.shareImageUrl = shareURL.share_image;
		}
		// Default cache path is html/<nid>.html; with net-state on and a non-empty cid the nested
		// path is used, e.g. cid 7 and nid 42 give html/7/42/42.html.
		File file = new File(ImageCache.cacheDir + "html/" + item.nid + ".html");
		
		if ((PreferenceStore.getBooleanPref(PreferenceStore.netStateKey))&&item.cid!=null&&!"".equals(item.cid)) {
			file = new File(ImageCache.cacheDir + "html/" + item.cid+"/"+item.nid + "/"+item.nid+".html");
		}
		picItem.nid = item.nid;
		
		// An unset level (0) is stored as 2, so the switch below picks m.
		if (PreferenceStore.getIntPref("set_text")==0) {
			PreferenceStore.putIntPref("set_text", 2);
		}

		// Levels 1, 2 and 3 map to s, m and b; any other value keeps the previous fontSizeCode.
		switch (PreferenceStore.getIntPref("set_text")) {
		case 1:
			fontSizeCode="s";
			break;
		case 2:
			fontSizeCode="m";
			break;
		case 3:
			fontSizeCode="b";
			break;
		default:
			break;
		}
		
		// A cached page loads directly with the font code as a query, e.g. 42.html?fontsize=m;
		// otherwise an empty set_user preference starts an ArticleReportRunnable thread, and any
		// other value sends message 1 to netLoadHandler.
		if (file.exists()) {
			this.loadSource = "cache";
			this.webView.loadUrl("file://" + file.getAbsolutePath()+"?fontsize="+fontSizeCode);
		} else {
			this.loadSource = "net";
			if ("".equals(PreferenceStore.getStringPref("set_user"))) {
				new Thread(new ArticleReportRunnable(this)).start();
			} else {
				this.netLoadHandler.sendEmptyMessage(1);
			}
		}
		// Closes the record of the item just left, with flag 0, when changview saved a prevNid
		// different from the new nid.
		if ((this.prevNid != null) && (this.prevNid != item.nid)) {
			this.readTimer.finish(this.startTime, new Date(), this.prevNid,
					"0");
		}
		// A new record starts on every load, including a reload of the same item.
		this.startTime = new Date();
		this.readTimer = new AppTimeRecord(this.startTime, "article",
				item.nid, this.loadSource);
	}

	/**
	 * Binds the view fields, shows the popup and banner ads and applies initWebSettings;
	 * favoriteImage and favoriteButton both bind R.id.favorite.
	 */
	public void initViews() {
		loadingView = ((LinearLayout) findViewById(R.id.loading));
		webView = ((WebView) findViewById(R.id.webview));
		this.webView.getSettings().setJavaScriptEnabled(true);
		favoriteImage = ((ImageView) findViewById(R.id.favorite));
		smallTextBtn = ((ImageView) findViewById(R.id.small_text_btn));
		bigTextBtn = ((ImageView) findViewById(R.id.big_text_btn));
		favoriteButton = (ImageView) findViewById(R.id.favorite);
		commentJumpView = findViewById(R.id.pinlun_jump);
		commentCount = (TextView) findViewById(R.id.pinglun_count);
		new AdManager().showPopupAd(this, 2, 3, "");
		new AdManager().showBannerAd(this, 1, 4,
				findViewById(R.id.adcontent), "");
		initWebSettings(this.webView);
	}

	public void hideLoading() {
		this.loadingView.setVisibility(View.GONE);
		this.loadFinished = true;
	}

	/**
	 * The small button steps the level 3 to 2 to 1 and the big button 1 to 2 to 3, each calling
	 * the page's fontSize function and storing the new level; at the end of the range nothing
	 * happens, and an unknown level jumps straight to 1 or 3.
	 */
	public void changeModel(View v) {
		switch (v.getId()) {
		case R.id.content_return:
			finish();
			break;
		case R.id.small_text_btn:
			switch (PreferenceStore.getIntPref("set_text")) {
			case 1:
				break;
			case 2:
				this.webView.loadUrl("javascript:fontSize('s')");
				PreferenceStore.putIntPref("set_text", 1);
				break;
			case 3:
				this.webView.loadUrl("javascript:fontSize('m')");
				PreferenceStore.putIntPref("set_text", 2);
				break;
			default:
				this.webView.loadUrl("javascript:fontSize('s')");
				PreferenceStore.putIntPref("set_text", 1);
				break;
			}
			break;
		case R.id.big_text_btn:
			switch (PreferenceStore.getIntPref("set_text")) {
			case 1:
				this.webView.loadUrl("javascript:fontSize('m')");
				PreferenceStore.putIntPref("set_text", 2);
				break;
			case 2:
				this.webView.loadUrl("javascript:fontSize('b')");
				PreferenceStore.putIntPref("set_text", 3);
				break;
			case 3:
				break;
			default:
				this.webView.loadUrl("javascript:fontSize('b')");
				PreferenceStore.putIntPref("set_text", 3);
				break;
			}
			break;
		}
	}

	/**
	 * The prev and next branches walk pendingList and recurse with the same view to pass over ad
	 * placeholders; prevNid records the item being left so loadArticle can close its record.
	 */
	public void changview(View v) {
		Object queryLast = null;
		Intent intent;
		switch (v.getId()) {
		case R.id.prevebtn:
			try {
				// At the first index only a toast is shown and nothing loads.
				if (this.currentIndex == 0) {
					NetworkUtils.showToast(R.string.no_more_data);
					// At index 0, an ad item moves the index back to 1 without loading anything: the
					// article there is still shown.
					if ((this.item.isad != null) && (this.item.isad.endsWith("true"))) {
						this.currentIndex = 1;
						this.item = ((Listitem) ShareApplication.pendingList.get(this.currentIndex));
						this.loadingView.setVisibility(View.GONE);
					}
					break;
				} else {
					// prevNid is saved before the index moves, so it holds the item being left.
					this.prevNid = this.item.nid;
					this.currentIndex -= 1;
					if (this.currentIndex >= 0) {
						this.loadingView.setVisibility(View.VISIBLE);
						this.item = ((Listitem) ShareApplication.pendingList.get(this.currentIndex));
						// For the zl part a header item is a hard stop: the index is undone and
						// the previous item restored without loading.
						if (("zl".equals(this.partType))&&(this.item.ishead != null) && (this.item.ishead.endsWith("true"))) {
							this.loadingView.setVisibility(View.GONE);
							NetworkUtils.showToast(R.string.no_more_data);
							this.currentIndex += 1;
							this.item = ((Listitem) ShareApplication.pendingList.get(this.currentIndex));
							break;
						}
						// Recursion steps back once more; e.g. from index 1 with an ad at 0, the
						// recursive call reaches index 0, returns to 1 and shows the same item
						// without a reload.
						if ((this.item.isad != null)	&& (this.item.isad.endsWith("true"))) {
							changview(v);
							break;
						}
					}
					loadArticle("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.favorite:
			try {
				queryLast = database.queryLast("listitemfa", Listitem.class,
						nidClause(this.item.nid));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Toggles the favorite. An absent row is inserted with list_type "wz", and the icon
			// shows it once stored; a present row is deleted by nid.
			if (queryLast == null) {
				try {
					this.item.list_type = "wz";
					database.insertObject(this.item, "listitemfa");
					favoriteButton
							.setImageResource(R.drawable.article_faved_btn);
					NetworkUtils.showToast(R.string.collect_success);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (queryLast != null) {
				if (this.fromFavorites) {
					PreferenceStore.putBooleanPref("isChange", true);
				}
				favoriteButton
						.setImageResource(R.drawable.article_favorites_btn);
				database.deleteRows("listitemfa", "nid=?",
						new String[] { this.item.nid });
				NetworkUtils.showToast(R.string.cancel_collect);
			}
			break;
		case R.id.article_pinglun_btn:
			intent = new Intent();
			intent.setClass(this, PingleActivity.class);
			intent.putExtra("wzid", this.item.nid);
			startActivity(intent);
			break;
		// One share choice; ShareDialogListener gets the picked index.
		case R.id.sharebtn:
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(new String[] { "分享到新浪微博" },
							new ShareDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.nextbtn:
			// Mirrors prev: e.g. size 5 with an ad at index 4, next from 3 moves to 4, the
			// recursive call sees the last index and returns to 3 without a reload.
			if (this.currentIndex == ShareApplication.pendingList.size() - 1) {
				NetworkUtils.showToast(R.string.no_more_data);
				// At the last index, an ad item moves the index back by one without loading
				// anything: the article there is still shown.
				if ((this.item.isad != null) && (this.item.isad.endsWith("true"))) {
					this.currentIndex -= 1;
					this.item = ((Listitem) ShareApplication.pendingList.get(this.currentIndex));
					this.loadingView.setVisibility(View.GONE);
				}
				break;
			} else {
				this.prevNid = this.item.nid;
				this.currentIndex += 1;
				try {
					this.loadingView.setVisibility(View.VISIBLE);
					this.item = ((Listitem) ShareApplication.pendingList
							.get(this.currentIndex));
					// Ad placeholders are passed over by recursion; unlike prev, header items are
					// not checked here.
					if ((this.item.isad != null)
							&& (this.item.isad.endsWith("true"))) {
						changview(v);
						break;
					}
					loadArticle("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Must run after initViews, which sets commentJumpView and webView; the touch listener gets a
	 * GestureDetector built on ArticleDoubleTapListener.
	 */
	public void initListeners() {
		commentJumpView.setOnClickListener(new CommentsClickListener(this));
		GestureDetector gestureDetector = new GestureDetector(
				new ArticleDoubleTapListener(this));
		this.webView.setOnTouchListener(new ArticleTouchListener(this,
				gestureDetector));
		this.webView.setWebChromeClient(new ArticleChromeClient(this));
		this.webView.setWebViewClient(new ArticleWebViewClient(this));
	}

	/**
	 * PreferenceStore and AppDbHelper are set up before anything reads them; the later order of
	 * content view, initViews, initListeners and loadArticle follows what each step needs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		PreferenceStore.getInstance(this);
		AppDbHelper.getInstance();
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.article);
		menuImage = ((ImageView) findViewById(R.id.menuImg));
		Intent intent = getIntent();
		// The item extra is required, since its nid is read right away.
		this.item = ((Listitem) intent.getSerializableExtra("item"));
		// Defaults to 0 when no current_index extra is passed.
		this.currentIndex = intent.getIntExtra("current_index", 0);
		this.partType = intent.getStringExtra("parttype");
		this.fromFavorites = intent.getBooleanExtra("isfav", false);
		this.picItem = new PicItem();
		this.picItem.nid = this.item.nid;
		this.picItem.cid = "";
		this.titleContent = ((FrameLayout) findViewById(R.id.article_title_content));
		this.bottomContent = ((LinearLayout) findViewById(R.id.article_botton_content));
		initViews();
		initListeners();
		loadArticle("");

		// Page scripts reach ArticleHolder through the name loadhtml.
		this.webView.addJavascriptInterface(new ArticleHolder(this), "loadhtml");
		initAnimations();
	}

	/**
	 * Copy is offered only below ICE_CREAM_SANDWICH, judged from the SDK string; refresh is always
	 * added.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menu.add(1, 1, 0, this.getResources().getString(R.string.menu_article_copy)).setOnMenuItemClickListener(new ArticleMenuItemListener(this));
		}
		menu.add(1, 2, 0, this.getResources().getString(R.string.menu_article_reflash)).setOnMenuItemClickListener(new ArticleMenuClickListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The same record may already have been finished with "1" in onPause.
	 */
	protected void onDestroy() {
		if (this.readTimer != null) {
			this.readTimer.finish(this.startTime, new Date(), this.item.nid,
					"0");
		}

		super.onDestroy();
	}

	/**
	 * Back always finishes this activity and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Closes the record with "1"; a new record starts only at the next loadArticle.
	 */
	protected void onPause() {
		if (this.readTimer != null) {
			this.readTimer.finish(this.startTime, new Date(), this.item.nid,
					"1");
		}

		super.onPause();
	}

	/**
	 * Static, so shared by every instance; set by emulateShiftKey.
	 */
	static boolean shiftEmulated = false;
	/**
	 * Gets message 1 from loadArticle when set_user is non-empty and no cached page exists.
	 */
	Handler netLoadHandler = new ArticleUrlHandler(this);
	ImageView smallTextBtn = null;
	ImageView bigTextBtn = null;
	View commentJumpView;
	TextView commentCount;
	/**
	 * Passed to ApiClient.getShortUrl in loadArticle.
	 */
	Handler commentHandler = new ArticleMessageHandler(this);
	private List relatedItems = null;
	PopupWindow popupWindow = null;
	Handler loadHandler = new ArticleHandler(this);
	View unusedAdView = null;
}
