/*
 * Robolectric tests of the ad views against a local test server from TestSupport: the home and
 * main-screen popup, the article banner, the list header ad row, and the cases with no ad or no
 * server. load plays the part of WebView, fetching the view's last url and firing the title and
 * page-finished callbacks the app reacts to. The first link it returns is then given to
 * shouldOverrideUrlLoading to check that a click opens the browser. setUp clears the once-a-day
 * popup flags so every test can show each popup.
 */
package com.ellavel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ellavel.entity.Listitem;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.list.ListItemAdapter;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.HomeActivity;
import com.ixriria.ui.MainActivity;
import com.utils.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * Title load reports when the fetch fails, as WebView's own error page would.
	 */
	static final String NOT_FOUND = "找不到网页";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// preferences are static: no popup slot has been shown today yet
		for (int pos = 1; pos <= 3; pos++)
			PreferenceStore.putStringPref("ispoped2" + pos, "");
		PreferenceStore.putIntPref(PreferenceStore.phoneWidthKey, 480);
	}

	@After
	public void tearDown() throws Exception {
		// withNoAdOrNoAdPageNoAdShows stops the server early, so stopServer runs twice in that
		// test.
		TestSupport.stopServer();
	}

	@Test
	public void homePopupIsSizedSlidesInAndOutOnceADayPerSlotAndOpensItsLink() throws Exception {
		// setup drives the activity through create, start and resume, by which point the popup
		// request has been made.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final WebView popup = (WebView) home.findViewById(R.id.adwebview);
		assertEquals(View.GONE, popup.getVisibility());
		// The home popup asks for type 2 at slot 1; its keyword is the literal text null.
		assertEquals(AdManager.AD_URL + "&type=2&pos=1&keyword=null", shadowOf(popup).getLastLoadedUrl());
		String link = load(popup);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(120, popup.getLayoutParams().height);
		// Starts one view height below its place, i.e. slides up from the bottom.
		assertSlidesInFrom(popup, 0, 1);
		// The popup hides itself again without a click.
		TestSupport.waitFor("the popup to slide out", () -> popup.getVisibility() == View.GONE);
		// true means the app takes the click itself rather than letting the WebView follow the
		// link.
		assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, link));
		assertBrowserOpened(home, link);

		// the same slot is not shown again today; another slot is
		WebView again = (WebView) Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.adwebview);
		// A second home screen the same day finds slot 1 already shown and loads nothing.
		assertNull(shadowOf(again).getLastLoadedUrl());
		assertEquals(View.GONE, again.getVisibility());
		// Tab 1 of the main screen uses another slot, so it still shows, 100 high, sliding in from
		// the top.
		WebView main = (WebView) Robolectric.buildActivity(MainActivity.class, tab1()).setup().get().findViewById(R.id.adwebview);
		load(main);
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(100, main.getLayoutParams().height);
		assertSlidesInFrom(main, 0, -1);
	}

	@Test
	public void articleBannerShowsByThePageAnswerAndHidesWhenClicked() throws Exception {
		ArticleActivity article = openArticle();
		View banner = article.findViewById(R.id.adcontent);
		final WebView ad = (WebView) banner.findViewById(R.id.adfiexdview);
		// The banner asks for type 1 at slot 4 with an empty keyword.
		assertEquals(AdManager.AD_URL + "&type=1&pos=4&keyword=", shadowOf(ad).getLastLoadedUrl());
		assertEquals(72, ad.getLayoutParams().height);
		String link = load(ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The banner's answer is kept in the preference adname14 and includes ad id 21.
		assertTrue(PreferenceStore.getStringPref("adname14").contains("\"adid\":21"));
		// After the page finishes, the app loads javascript:clearCookies() into the banner.
		TestSupport.waitFor("the cookies to be cleared", () -> "javascript:clearCookies()".equals(shadowOf(ad).getLastLoadedUrl()));
		WebView popup = (WebView) article.findViewById(R.id.adwebview);
		// The article's popup shows alongside the banner.
		load(popup);
		assertEquals(View.VISIBLE, popup.getVisibility());

		// Clicking the banner hides its whole container and opens the browser.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link);
		assertEquals(View.GONE, banner.getVisibility());
		assertBrowserOpened(article, link);
	}

	@Test
	public void withNoAdOrNoAdPageNoAdShows() throws Exception {
		// the stand-in answers {"msg":...} for a slot with no ad
		TestSupport.server.table("ads").removeIf(r -> r.get("type").equals("2") && r.get("pos").equals("1"));
		// With no ad row for slot 1 of type 2, the server answers with a page that has no link.
		WebView popup = (WebView) Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.adwebview);
		// No link, so load returns null and the popup stays hidden.
		assertEquals(null, load(popup));
		assertEquals(View.GONE, popup.getVisibility());

		TestSupport.stopServer();
		// Clears slot 1's flag so the next home screen requests the popup again, this time from a
		// stopped server.
		PreferenceStore.putStringPref("ispoped21", "");
		popup = (WebView) Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.adwebview);
		// The fetch fails, load reports NOT_FOUND, and the popup must stay hidden.
		load(popup);
		assertEquals(View.GONE, popup.getVisibility());
		// The banner likewise stays hidden when its page cannot be fetched.
		WebView banner = (WebView) openArticle().findViewById(R.id.adcontent).findViewById(R.id.adfiexdview);
		load(banner);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void listHeaderAdRowIsAddedAndRemovedWhenClicked() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tab1());
		final List<WebView> webViews = new ArrayList<WebView>();
		// Set before setup inflates the layout, so every WebView the activity inflates, including
		// ones inflated later by the list, is recorded; returning null lets the inflater build all
		// other views itself.
		LayoutInflater.from(controller.get()).setFactory2(new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				return onCreateView(name, context, attrs);
			}

			public View onCreateView(String name, Context context, AttributeSet attrs) {
				if (!name.equals("WebView"))
					return null;
				// Built with the layout's attributes so it stands in the hierarchy like the
				// WebView it replaces.
				WebView webView = new WebView(context, attrs);
				webViews.add(webView);
				return webView;
			}
		});
		// The wait below ends once no live thread has the simple class name
		// ListFragmentRefreshThread.
		MainActivity main = controller.setup().get();
		// a cached page and then the server's each build the list and ask for the header ad: take the last
		TestSupport.waitFor("the list", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("ListFragmentRefreshThread")));
		WebView header = null;
		// Keeps the last WebView that asked for the header slot, type 1 at slot 1; String.valueOf
		// turns views that loaded nothing into "null", which never matches.
		for (WebView w : webViews)
			if (String.valueOf(shadowOf(w).getLastLoadedUrl()).endsWith("&type=1&pos=1&keyword="))
				header = w;
		// The ListView wraps its adapter in a HeaderViewListAdapter; the counts below are the
		// wrapped adapter's.
		ListItemAdapter adapter = (ListItemAdapter) ((HeaderViewListAdapter) ((ListView) main.findViewById(R.id.infomationlist)).getAdapter()).getWrappedAdapter();
		int rows = adapter.getCount();
		String link = load(header);
		assertEquals(rows + 1, adapter.getCount());
		// The ad row follows a head item when the list has one, so its index is 1, otherwise 0.
		int at = "true".equals(((Listitem) adapter.getItem(0)).ishead) ? 1 : 0;
		assertEquals("true", ((Listitem) adapter.getItem(at)).isad);
		// The adapter returns the ad WebView's grandparent as that row's view.
		assertSame(header.getParent().getParent(), adapter.getView(at, null, null));

		shadowOf(header).getWebViewClient().shouldOverrideUrlLoading(header, link);
		// Clicking the ad removes its row, restoring the count, and opens the browser.
		assertEquals(rows, adapter.getCount());
		assertBrowserOpened(main, link);
	}

	private static Intent tab1() {
		// Extras that open MainActivity on its first tab.
		return new Intent().putExtra("type", R.id.main_part1).putExtra("move", R.id.main_part1_move);
	}

	private static ArticleActivity openArticle() {
		// A minimal item: the article screen needs only an id and a title.
		Listitem item = new Listitem();
		item.nid = "101";
		item.title = "贵州上空的发光体";
		return Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("item", item)).setup().get();
	}

	// where the view's animation starts, in sizes of the view: (0,1) is from the bottom
	private static void assertSlidesInFrom(View view, float x, float y) {
		// Samples the first frame of the view's animation for a 100x100 view in a 100x100 parent,
		// so a start of (0,1) appears as a translation of 0,100.
		Animation in = view.getAnimation();
		in.initialize(100, 100, 100, 100);
		Transformation start = new Transformation();
		in.getTransformation(in.getStartTime() + 0, start);
		float[] m = new float[9];
		start.getMatrix().getValues(m);
		assertEquals(x * 100, m[Matrix.MTRANS_X], 0.1);
		assertEquals(y * 100, m[Matrix.MTRANS_Y], 0.1);
	}

	private static void assertBrowserOpened(Activity activity, String link) {
		// Takes the oldest started intent not yet checked; it must be a VIEW of exactly the
		// clicked link.
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(link, browser.getDataString());
	}

	/**
	 * Loads the WebView's page from the stand-in as WebView would: its title to the chrome client,
	 * then page finished. A page that cannot be had shows WebView's own error page. Returns the
	 * page's first link.
	 */
	private static String load(WebView view) throws Exception {
		// Starts from the error case, NOT_FOUND and no link, which a failed fetch leaves as they
		// are.
		String url = shadowOf(view).getLastLoadedUrl(), title = NOT_FOUND, link = null;
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;)
				page.write(b);
			String html = page.toString("UTF-8");
			// Title is the text between the title tags with four entities undone, e.g. "a &amp; b"
			// gives "a & b"; &amp; goes last, so "&amp;lt;" ends as "&lt;".
			title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")).replace("&quot;", "\"")
					.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			// The href of the first "<a href=\"", up to the next quote; a page without one keeps
			// null.
			if (html.contains("<a href=\""))
				link = html.substring(html.indexOf("<a href=\"") + 9, html.indexOf('"', html.indexOf("<a href=\"") + 9));
		} catch (java.io.IOException down) {
			// WebView's error page
		}
		// Both callbacks fire even after a failed fetch, so the app sees NOT_FOUND and can hide
		// the ad.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		return link;
	}
}
