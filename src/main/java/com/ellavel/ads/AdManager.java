/*
 * Loads three kinds of server-driven ads into WebViews: banner, header and popup. All three use
 * one shared query URL, with type, pos and keyword appended for each load. Each load installs a
 * chrome client and a view client. The chrome client's title callback parses the page title into
 * fields on this manager: bannerAds, headerTitle, adInfo or popupSettings. The view client's
 * page-finished callback reads those fields to decide whether to show the view. A popup slides in
 * with a shared static animation, and a timer task later messages the handler. Clicked links open
 * outside the WebView.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.utils.JniUtils;
import com.utils.PreferenceStore;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class AdManager {

	/**
	 * Created in the constructor. Timer tasks and cookie threads send messages or post runnables
	 * to it so that their work leaves the background thread.
	 */
	public Handler handler;
	/**
	 * The view most recently passed to a slideIn method; it is null until the first slide-in.
	 */
	public View currentView;

	/**
	 * The animations are static, so every AdManager shares the same objects.
	 */
	static final TranslateAnimation slideOutToLeft;
	static final TranslateAnimation slideOutToRight;
	static final TranslateAnimation slideOutToBottom;

	public static String BASE_URL = "http://adms.adserver.example";
	/**
	 * The static block below extends this URL once with device and user parameters. Each load then
	 * appends &type, &pos and &keyword to it.
	 */
	public static String AD_URL = BASE_URL + "/adshow.php?";

	/**
	 * The listener from the most recent loadHeaderAd call. A header click calls removeAd on this
	 * listener.
	 */
	AdListener listener;

	private static TranslateAnimation slideInFromBottom;
	private static final TranslateAnimation slideInFromTop;
	private static final TranslateAnimation slideInFromRight;
	private static final TranslateAnimation slideInFromLeft;
	private final int ANIM_SLIDE_LEFT = 1;
	private final int ANIM_SLIDE_RIGHT = 3;
	private final int ANIM_SLIDE_BOTTOM = 2;
	private final int ANIM_SLIDE_TOP = 4;

	static final TranslateAnimation slideOutToTop;

	public final int MODE_FIRST = 1;

	public final int MODE_SECOND = 2;

	static {
		// Runs once, when the class loads. The location, screen size and user values read here
		// stay fixed for the life of the process, and later preference changes are not picked up.
		AdManager.AD_URL += "gps="
				+ PreferenceStore.getStringPref("p_location")
				+ "&pix="
				+ PreferenceStore.getIntPref(PreferenceStore.phoneWidthKey)
				+ "x"
				+ PreferenceStore.getIntPref(PreferenceStore.phoneHeightKey)
				+ "&uid=" + PreferenceStore.getStringPref("set_user") + "&e="
				+ JniUtils.getMd5Key() + "&platform=a&pid="
				+ "YOUR_APP_ID" + "&mobile=android";
		// Offsets are fractions of the view's own size. For example, -1.0f on x starts the view
		// one full width to the left, and 0.0f ends it at its resting place.
		slideInFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		slideInFromTop = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToTop = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
	}

	public AdManager() {
		// Each animation lasts one second. Because the animations are static, every new AdManager
		// sets the durations on the same shared objects again.
		slideInFromLeft.setDuration(1000L);
		slideInFromRight.setDuration(1000L);
		slideOutToRight.setDuration(1000L);
		slideOutToLeft.setDuration(1000L);
		slideInFromBottom.setDuration(1000L);
		slideOutToBottom.setDuration(1000L);
		slideInFromTop.setDuration(1000L);
		slideOutToTop.setDuration(1000L);
		this.currentView = null;
		this.handler = new AdHandler(this);
	}

	/**
	 * Formats today's date as yyyy-MM-dd; popups use this day stamp to mark that they have already
	 * been shown.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Enables JavaScript, database and DOM storage, and places the WebView database in a private
	 * app directory named after the package.
	 */
	private void configureWebView(WebView wv) {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		String dbPath = ShareApplication.instance.getDir("database"
				+ ShareApplication.instance.getPackageName(), Context.MODE_PRIVATE).getPath();
		wv.getSettings().setDatabasePath(dbPath);
	}

	/**
	 * The banner chrome client's title callback writes these fields, and the banner view client
	 * reads them when the page finishes.
	 */
	String bannerTitle;
	List bannerAds;

	public void showBannerAd(Activity activity, int type, int pos, View parent, String keyword) {
		WebView wv = (WebView) parent.findViewById(R.id.adfiexdview);
		wv.getSettings().setJavaScriptEnabled(true);
		// Cleared first so that a list left over from an earlier load cannot make this page
		// visible.
		bannerAds = null;
		// The height scales 72 px on a 480 px-wide screen to the stored width, using integer
		// division. For example, a width of 1080 gives 72*1080/480 = 162 px, and a stored width of
		// 0 gives 0.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				72 * PreferenceStore.getIntPref(PreferenceStore.phoneWidthKey)
						/ 480);
		wv.setLayoutParams(lp);
		configureWebView(wv);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setWebChromeClient(new BannerAdChromeClient(this, type, pos));
		wv.setWebViewClient(new BannerAdWebViewClient(this, parent, activity, wv, type, pos));
		// String.valueOf turns a null keyword into the text null before it is URL-encoded.
		wv.loadUrl(AD_URL + "&type=" + type + "&pos=" + pos + "&keyword=" + URLEncoder.encode(String.valueOf(keyword)));
	}

	/**
	 * Set once a header page finishes with a usable title. Later loadHeaderAd calls reuse this
	 * layout instead of loading the page again.
	 */
	FrameLayout headerLayout;
	String headerTitle;

	AdInfo adInfo;
	LinearLayout bannerLayout;
	/**
	 * Set by a header click. After that, loadHeaderAd returns at once and the header title
	 * callback stops saving names.
	 */
	public boolean clicked = false;

	public void loadHeaderAd(Activity activity, int type, int pos, AdListener listener, String keyword) {
		if (clicked)
			return;
		// Reuse path: gives the already loaded layout to the new listener without making another
		// request.
		if (headerLayout != null) {
			this.listener = listener;
			if (bannerLayout != null && bannerLayout.findViewWithTag("domob") != null) {
			}
			listener.addAd(headerLayout);
			return;
		}
		this.listener = listener;
		// Inflated without a parent. The listener receives the whole layout only after the page
		// finishes with a usable title.
		FrameLayout parent = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.adheader, null);
		WebView wv = (WebView) parent.findViewById(R.id.adfiexdview);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				72 * PreferenceStore.getIntPref(PreferenceStore.phoneWidthKey)
						/ 480);
		wv.setLayoutParams(lp);
		// Reset so that the view client skips this load unless the title callback supplies an
		// acceptable title.
		headerTitle = null;
		wv.getSettings().setJavaScriptEnabled(true);
		configureWebView(wv);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setWebChromeClient(new HeaderAdChromeClient(this, type, pos));
		wv.setWebViewClient(new HeaderAdWebViewClient(this, listener, parent, activity, type, pos, wv));
		wv.loadUrl(AD_URL + "&type=" + type + "&pos=" + pos + "&keyword=" + URLEncoder.encode(String.valueOf(keyword)));
	}

	/**
	 * Parsed from the popup page title; null means there is nothing to show.
	 */
	AdSettings popupSettings = null;
	/**
	 * Holds the last title that parsed successfully in the banner or popup callbacks.
	 */
	String lastResponse = "";

	/**
	 * Tries at most one popup per day for each type and pos pair. The preference key is ispoped
	 * followed by both numbers; for example, type 2 with pos 1 gives ispoped21. The key stores the
	 * date of the last attempt.
	 */
	public void showPopupAd(Activity activity, int type, int pos, String keyword) {
		String key;
		WebView wv = (WebView) activity.findViewById(R.id.adwebview);
		if (!dateFormat.format(new Date()).equals(PreferenceStore.getStringPref(key = ("ispoped" + type + pos))))
		{
			if (wv != null)
				wv.setBackgroundColor(Color.TRANSPARENT);
			// The date is stored before the load starts. A load that fails, or whose title parses
			// to nothing, still uses up the day.
			PreferenceStore.putStringPref(key, dateFormat.format(new Date()));
			if (wv != null){
				// Kept hidden until the popup view client chooses a slide-in direction.
				wv.setVisibility(View.GONE);
				popupSettings = null;
				wv.getSettings().setJavaScriptEnabled(true);
				configureWebView(wv);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.setWebChromeClient(new PopupAdChromeClient(this, type));
				wv.setWebViewClient(new PopupAdWebViewClient(this, activity, wv));
				wv.loadUrl(AD_URL + "&type=" + type + "&pos=" + pos + "&keyword=" + URLEncoder.encode(String.valueOf(keyword)));
			}
		} else if (wv != null) {
			// The popup has already been tried today, so the view is kept hidden.
			wv.setVisibility(View.GONE);
		}
	}

	/**
	 * Each slide-in records the view, starts its animation and makes the view visible. It then
	 * schedules a task on a new daemon Timer to run settings.times milliseconds later, so every
	 * call starts its own timer thread.
	 */
	public void slideInFromBottom(View parent, AdSettings settings) {
		this.currentView = parent;
		parent.startAnimation(slideInFromBottom);
		parent.setVisibility(View.VISIBLE);
		Timer t = new Timer(true);
		t.schedule(new AdSlideOutBottomTask(this), settings.times);
	}

	public void slideInFromLeft(View parent, AdSettings settings) {
		this.currentView = parent;
		parent.startAnimation(slideInFromLeft);
		parent.setVisibility(View.VISIBLE);
		Timer t = new Timer(true);
		t.schedule(new AdSlideOutLeftTask(this), settings.times);

	}

	public void slideInFromRight(View parent, AdSettings settings) {
		this.currentView = parent;
		parent.startAnimation(slideInFromRight);
		parent.setVisibility(View.VISIBLE);
		Timer t = new Timer(true);
		// AdSlideOutTask sends message 3 when it fires.
		t.schedule(new AdSlideOutTask(this), settings.times);
	}

	public void slideInFromTop(View parent, AdSettings settings) {
		this.currentView = parent;
		parent.startAnimation(slideInFromTop);
		parent.setVisibility(View.VISIBLE);
		Timer t = new Timer(true);
		// AdHideTask runs on the timer thread and sends message 4 to the handler rather than
		// touching the view directly.
		t.schedule(new AdHideTask(this), settings.times);
	}

	public void onAdEvent(String adName, String adType) {
	}
}
