/*
 * Tests the article reader. openFromHome goes through the home gallery so the reader gets a real
 * intent and the shared pending list that Home sets up. open waits until the web view has been
 * asked for either the server page or a cached file. The web view's clients are then called by
 * hand to play the page's load events. Results are read from the loaded URLs, toasts, preferences,
 * database rows and the cache folder.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.ShareURL;
import com.ellavel.setting.Shouchang;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.PreferenceStore;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
	/**
	 * Each article request appends the article id, then "&" and more query parameters.
	 */
	static final String ARTICLE = "http://news.example/api_v2.php?action=article&id=";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/** Opens the home screen and taps its gallery item at position, as a user starts an article. */
	public static ArticleActivity openFromHome(int position) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Gallery gallery = (Gallery) home.findViewById(R.id.top_Gallery);
		// Waiting for more than position items makes sure the tapped position exists before the
		// click.
		TestSupport.waitFor("the home list", () -> gallery.getCount() > position);
		gallery.performItemClick(null, position, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	/** Starts the article of intent and waits for its page to be asked for. */
	static ArticleActivity open(Intent intent) throws Exception {
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// Either prefix ends the wait: a first visit asks the server with this article's nid,
		// while a cached article loads a file URL.
		TestSupport.waitFor("the article page", () -> url(article).startsWith(ARTICLE + article.item.nid + "&")
				|| url(article).startsWith("file://"));
		return article;
	}

	public static String shareText(ArticleActivity article) {
		return article.shareText;
	}

	static String url(ArticleActivity article) {
		// String.valueOf turns a not-yet-loaded null into "null", so the startsWith checks in the
		// wait loops don't throw.
		return String.valueOf(shadowOf(article.webView).getLastLoadedUrl());
	}

	@Test
	public void theArticleLoadsWithItsCountIsMarkedReadCachedAndReloaded() throws Exception {
		ArticleActivity article = openFromHome(0);
		String page = url(article);
		// \Q…\E quotes the fixed part, so its dots and question mark aren't regex operators. The
		// uid and e values differ per install, so only their word characters are checked.
		assertTrue(page, page.matches("\\Q" + ARTICLE + "101&fontsize=m&uid=\\E\\w+&e=\\w+&platform=a&pid=10054&mobile=.+"));
		TestSupport.waitFor("the comment count", () -> "2".equals(article.commentCount.getText().toString()));
		// Fetches the same page directly; the \A delimiter makes Scanner return the whole stream
		// as one token.
		String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(html.contains("贵州上空的发光体") && html.contains("function fontSize"));

		// the page loads: its pictures, its title, then finished; the page is asked for its html
		WebViewClient client = shadowOf(article.webView).getWebViewClient();
		client.onLoadResource(article.webView, "http://news.example/article/red-1011.jpg");
		shadowOf(article.webView).getWebChromeClient().onReceivedTitle(article.webView, "贵州上空的发光体");
		// Finishing the page hides the loading view, records article 101 in readitem and makes the
		// reader ask the page for its html through the loadhtml JavaScript interface.
		client.onPageFinished(article.webView, page);
		TestSupport.waitFor("the page", () -> article.loadingView.getVisibility() == View.GONE);
		assertNotNull(AppDbHelper.getInstance().queryOne("readitem", ShareURL.class, "nid='101'"));
		assertTrue(url(article).startsWith("javascript:window.loadhtml.showHTML("));
		((ArticleHolder) shadowOf(article.webView).getJavascriptInterface("loadhtml")).showHTML(html);
		File cached = new File(ImageCache.cacheDir + "html/101.html");
		assertTrue(new Scanner(cached, "UTF-8").useDelimiter("\\A").next().contains("file://" + ImageCache.cacheDir + "image/"));

		// the next visit reads the cached page
		ArticleActivity again = open(article.getIntent());
		// The second visit loads the cached file, with the font size as a query, and sends no
		// server request.
		assertEquals("file://" + cached.getAbsolutePath() + "?fontsize=m", url(again));

		// the menu's reload drops the cache and asks the server again
		RoboMenu menu = new RoboMenu(again);
		again.onCreateOptionsMenu(menu);
		// Item id 2 is the reload entry: clicking it deletes the cached file, shows loading again
		// and asks the server.
		assertEquals(1, menu.size());
		((RoboMenuItem) menu.findItem(2)).click();
		TestSupport.waitFor("the reload", () -> url(again).startsWith(ARTICLE + "101&"));
		assertFalse(cached.exists());
		assertEquals(View.VISIBLE, again.loadingView.getVisibility());
	}

	@Test
	public void textSizeStepsWithinOneToThreeAndTellsThePage() throws Exception {
		ArticleActivity article = openFromHome(0);
		View small = article.findViewById(R.id.small_text_btn), big = article.findViewById(R.id.big_text_btn);
		small.performClick();
		assertEquals("javascript:fontSize('s')", url(article));
		assertEquals(1, PreferenceStore.getIntPref("set_text"));
		big.performClick();
		big.performClick();
		assertEquals("javascript:fontSize('b')", url(article));
		big.performClick();
		assertEquals(3, PreferenceStore.getIntPref("set_text"));
		// the next article loads with the chosen size
		article.findViewById(R.id.nextbtn).performClick();
		// The next article's request carries fontsize=b, read from the stored value.
		TestSupport.waitFor("the next article", () -> url(article).startsWith(ARTICLE + "102&fontsize=b&"));
	}

	@Test
	public void previousAndNextSkipAdRowsAndStopAtTheEnds() throws Exception {
		ArticleActivity article = openFromHome(0);
		// A copy of the pending list with an ad row between 101 and 102 replaces the shared list,
		// so the reader steps through it. Index 0 has nothing before it, next skips the ad at 1 to
		// 102 at 2, and previous skips it back to index 0.
		List<Listitem> list = new ArrayList<Listitem>(ShareApplication.pendingList);
		Listitem ad = new Listitem();
		ad.isad = "true";
		list.add(1, ad);
		ShareApplication.pendingList = list;
		article.findViewById(R.id.prevebtn).performClick();
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(article.getString(R.string.no_more_data)));
		article.findViewById(R.id.nextbtn).performClick();
		assertEquals("102", article.item.nid);
		TestSupport.waitFor("the next article", () -> url(article).startsWith(ARTICLE + "102&"));
		article.findViewById(R.id.prevebtn).performClick();
		assertEquals("101", article.item.nid);
		assertEquals(0, article.currentIndex);
		article.currentIndex = list.size() - 1;
		// Reset so the earlier no-more-data toast can't satisfy the next wait.
		ShadowToast.reset();
		article.findViewById(R.id.nextbtn).performClick();
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(article.getString(R.string.no_more_data)));

		// only an ad row left at either end: the shown article stays, no longer loading
		shadowOf(article.webView).getWebViewClient().onPageFinished(article.webView, url(article));
		TestSupport.waitFor("the page", () -> article.loadingView.getVisibility() == View.GONE);
		list.add(ad);
		article.findViewById(R.id.nextbtn).performClick();
		// Before the ad was appended, currentIndex was size - 1, so it now points at the last
		// article. Next finds only the ad after it, so the index and item stay and loading stays
		// hidden.
		assertEquals(list.size() - 2, article.currentIndex);
		assertNull(article.item.isad);
		assertEquals(View.GONE, article.loadingView.getVisibility());
		list.remove(1);
		list.set(0, ad);
		// The list is now the ad at 0 and 102 at 1; previous from index 1 finds only the ad before
		// it.
		article.currentIndex = 1;
		article.findViewById(R.id.prevebtn).performClick();
		assertEquals("102", article.item.nid);
		assertEquals(View.GONE, article.loadingView.getVisibility());
	}

	@Test
	public void doubleTapHidesAndShowsBothBars() throws Exception {
		ArticleActivity article = openFromHome(0);
		doubleTap(article.webView);
		assertEquals(View.GONE, article.titleContent.getVisibility());
		assertEquals(View.GONE, article.bottomContent.getVisibility());
		doubleTap(article.webView);
		assertEquals(View.VISIBLE, article.titleContent.getVisibility());
		assertEquals(View.VISIBLE, article.bottomContent.getVisibility());
	}

	/**
	 * Two down-up pairs at one point, 100 ms apart with each up 50 ms after its down, fall inside
	 * the platform's double-tap window.
	 */
	private static void doubleTap(WebView view) {
		long t = SystemClock.uptimeMillis();
		for (long at : new long[] { t, t + 100 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
	}

	@Test
	public void pictureLinksOpenThePopupAndMediaLinksAPlayer() throws Exception {
		ArticleActivity article = openFromHome(0);
		WebViewClient web = shadowOf(article.webView).getWebViewClient();
		// The reader takes over a picture link (returning true) and shows that picture in the
		// popup; a click on the popup closes it and clears the field.
		assertTrue(web.shouldOverrideUrlLoading(article.webView, "http://news.example/article/red-1011.jpg"));
		assertTrue(article.popupWindow.isShowing());
		ImageView image = (ImageView) article.popupWindow.getContentView().findViewById(R.id.image);
		TestSupport.waitFor("the picture", () -> image.getDrawable() != null);
		article.popupWindow.getContentView().performClick();
		assertNull(article.popupWindow);

		web.shouldOverrideUrlLoading(article.webView, "http://news.example/audio/1.mp3");
		Intent audio = shadowOf(article).getNextStartedActivity();
		assertEquals("audio/mp3", audio.getType());
		web.shouldOverrideUrlLoading(article.webView, "file:///video/1.mp4");
		Intent video = shadowOf(article).getNextStartedActivity();
		assertEquals("http://news.example/video/1.mp4 video/mp4", video.getDataString() + " " + video.getType());
	}

	@Test
	public void favouriteTogglesTheArticleInTheFavourites() throws Exception {
		// Position 1 is article 102. The first tap stores a listitemfa row with list_type "wz"
		// that the favourites screen lists, and the second tap removes it.
		ArticleActivity article = openFromHome(1);
		article.findViewById(R.id.favorite).performClick();
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(article.getString(R.string.collect_success)));
		Listitem fav = (Listitem) AppDbHelper.getInstance().queryLast("listitemfa", Listitem.class, "nid='102'");
		assertEquals("wz", fav.list_type);

		Shouchang favourites = Robolectric.buildActivity(Shouchang.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.infomationlist);
		TestSupport.waitFor("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("一段被遗忘的雷达记录", ((Listitem) list.getAdapter().getItem(0)).title);

		article.findViewById(R.id.favorite).performClick();
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(article.getString(R.string.cancel_collect)));
		assertNull(AppDbHelper.getInstance().queryLast("listitemfa", Listitem.class, "nid='102'"));
	}

	@Test
	public void withTheServerDownTheArticleSaysNetworkError() throws Exception {
		// The server is stopped before the reader starts, so its first request fails: it toasts a
		// network error and never loads a URL into the web view.
		TestSupport.stopServer();
		Listitem item = new Listitem();
		item.nid = "101";
		item.title = "贵州上空的发光体";
		Intent intent = new Intent().putExtra("item", item);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(article.getString(R.string.network_error)));
		assertNull(shadowOf(article.webView).getLastLoadedUrl());
	}
}
