/*
 * Tests the binding screen WeiboBangdingActivity, which loads a bind page in a WebView and reacts
 * to the addresses that page links to. open() starts it with the bind address and service name and
 * waits for a load. follow() fetches the loaded page from the test server, finds the first link
 * with a given prefix and passes it to the WebViewClient's onPageStarted, as a click would. setUp
 * marks the account unbound through WeboInfoActivityTest.unbound(), so each test starts from the
 * same state.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.weibo.WeboInfoActivityTest;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.JniUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboBangdingActivityTest {
	/**
	 * The same address that WeiboGuanliActivityTest expects the management screen to pass, so both
	 * tests drive one flow.
	 */
	static final String BIND_URL = "http://news-app.example/wb/bind_v2.php?pid=YOUR_PID&cid=3&uid=u9&sname=sina";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		WeboInfoActivityTest.unbound();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static WeiboBangdingActivity open() throws Exception {
		Intent intent = new Intent().putExtra("url", BIND_URL).putExtra("sname", "sina");
		final WeiboBangdingActivity activity = Robolectric.buildActivity(WeiboBangdingActivity.class, intent).setup().get();
		// The page is loaded off the calling path, hence the wait for a loaded address.
		TestSupport.waitFor("the bind page", () -> shadowOf(activity.webView).getLastLoadedUrl() != null);
		return activity;
	}

	// A link of the page the WebView was given, fetched from the server as a page load would, and
	// the page's start there.
	static String follow(WeiboBangdingActivity activity, String prefix) throws Exception {
		// java.net.URL sends the address as given, so spaces in the loaded address are encoded
		// first.
		InputStream in = new URL(shadowOf(activity.webView).getLastLoadedUrl().replace(" ", "%20")).openStream();
		// Captures the first href whose value begins with prefix, up to the closing quote. prefix
		// goes into the pattern unquoted, so its dots match any character.
		Matcher link = Pattern.compile("href=\"(" + prefix + "[^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		link.find();
		// Navigation reaches the activity through onPageStarted. The favicon argument is null.
		shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, link.group(1), null);
		return link.group(1);
	}

	@Test
	public void theBoundAddressMarksTheAccountFetchesItsNameAndRecommendsTheApp() throws Exception {
		final WeiboBangdingActivity activity = open();
		String loaded = shadowOf(activity.webView).getLastLoadedUrl();
		// The activity appends e, sug2weibo=1 and a dte value to the given address; sug2weibo=1
		// matches the recommend switch's starting state.
		assertTrue(loaded, loaded.startsWith(BIND_URL + "&e=" + JniUtils.getMd5Key() + "&sug2weibo=1&dte="));
		assertEquals("http://weibo_binded/?wbid=2100000002", follow(activity, "http://weibo_binded/"));
		// After the bound address, the WebView is sent to a local success page.
		assertEquals("file:///android_asset/bangdingsuccess.html", shadowOf(activity.webView).getLastLoadedUrl());
		// The wbid from the followed link becomes the stored sina userid, and the mark is set to
		// "true".
		assertEquals("2100000002", AppDbHelper.getInstance().getWebInfo("sina").userid);
		assertEquals("true", AppDbHelper.getInstance().getWebInfo("sina").mark);
		// The screen finishes only after the user name has been fetched, so once it is finishing
		// the name can be read from the database.
		TestSupport.waitFor("the user name", activity::isFinishing);
		assertEquals("读者甲", AppDbHelper.getInstance().getWebInfo("sina").username);
		TestSupport.waitFor("the recommendation", () -> ShadowToast.showedToast("分享应用成功"));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.account_binding_success)));
		// The recommendation posts a suggestion row that carries the uid from the bind address.
		assertEquals("u9", TestSupport.server.table("suggestions").get(0).get("uid"));
	}

	@Test
	public void withTheSwitchOffNothingIsRecommendedAndTheCancelAddressCloses() throws Exception {
		final WeiboBangdingActivity activity = open();
		// The click turns the recommend switch off, so binding must add no suggestion row.
		activity.findViewById(R.id.wb_tuijian_switch).performClick();
		follow(activity, "http://weibo_binded/");
		TestSupport.waitFor("the user name", activity::isFinishing);
		assertEquals(0, TestSupport.server.table("suggestions").size());

		WeiboBangdingActivity cancel = open();
		// The cancel address closes the screen at once, with nothing to wait for.
		follow(cancel, "http://weibo_bind_canceled");
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void theBindPageIsLoadedOnTheUiThread() throws Exception {
		// Built without setup, so that an inflater factory can be installed before onCreate
		// inflates the layout.
		ActivityController<WeiboBangdingActivity> controller = Robolectric.buildActivity(WeiboBangdingActivity.class,
				new Intent().putExtra("url", BIND_URL).putExtra("sname", "sina"));
		final Thread[] loader = new Thread[1];
		// The factory swaps each WebView tag for a subclass that records the thread calling
		// loadUrl. It returns null for other tags, so the inflater handles them itself.
		LayoutInflater.from(controller.get()).setFactory2(new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				return onCreateView(name, context, attrs);
			}

			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return !name.equals("WebView") ? null : new WebView(context, attrs) {
					public void loadUrl(String url) {
						loader[0] = Thread.currentThread();
						super.loadUrl(url);
					}
				};
			}
		});
		controller.setup();
		TestSupport.waitFor("the bind page", () -> loader[0] != null);
		// The recorded thread must be the main looper's thread.
		assertSame(Looper.getMainLooper().getThread(), loader[0]);
	}
}
