package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.JniUtils;
import com.utils.PreferenceStore;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WeiboBangdingActivityTest {
	static final String BIND_URL = "http://news-app.example/wb/bind_v2.php?pid=YOUR_PID&cid=3&uid=u9&sname=sina";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		AppDbHelper.getInstance().insertDefaultWeibo();
		AppDbHelper.getInstance().updateWeiboMark("sina", "false", "null");
		AppDbHelper.getInstance().updateUsername("sina", " ");
		PreferenceStore.putStringPref("set_user", "u9");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static WeiboBangdingActivity open() throws Exception {
		Intent intent = new Intent().putExtra("url", BIND_URL).putExtra("sname", "sina");
		final WeiboBangdingActivity activity = Robolectric.buildActivity(WeiboBangdingActivity.class, intent).setup().get();
		TestSupport.waitFor("the bind page", () -> shadowOf(activity.webView).getLastLoadedUrl() != null);
		return activity;
	}

	// The links of the page the WebView was given, fetched from the server as a page load would.
	static List<String> links(WebView webView) throws Exception {
		InputStream in = new URL(shadowOf(webView).getLastLoadedUrl().replace(" ", "%20")).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		List<String> links = new ArrayList<String>();
		for (Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page); m.find();)
			links.add(m.group(1));
		return links;
	}

	@Test
	public void theBoundAddressMarksTheAccountFetchesItsNameAndRecommendsTheApp() throws Exception {
		final WeiboBangdingActivity activity = open();
		String loaded = shadowOf(activity.webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(BIND_URL + "&e=" + JniUtils.getMd5Key() + "&sug2weibo=1&dte="));
		ShadowWebView web = shadowOf(activity.webView);
		List<String> links = links(activity.webView);
		assertEquals("http://weibo_binded/?wbid=2100000002", links.get(0));

		web.getWebViewClient().onPageStarted(activity.webView, links.get(0), null);
		assertEquals("file:///android_asset/bangdingsuccess.html", web.getLastLoadedUrl());
		assertEquals("true", AppDbHelper.getInstance().getWebInfo("sina").mark);
		assertEquals("2100000002", AppDbHelper.getInstance().getWebInfo("sina").userid);
		TestSupport.waitFor("the user name", activity::isFinishing);
		assertEquals("读者甲", AppDbHelper.getInstance().getWebInfo("sina").username);
		TestSupport.waitFor("the recommendation", () -> ShadowToast.showedToast("分享应用成功"));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.account_binding_success)));
		assertEquals("u9", TestSupport.server.table("suggestions").get(0).get("uid"));
	}

	@Test
	public void withTheSwitchOffNothingIsRecommendedAndTheCancelAddressCloses() throws Exception {
		final WeiboBangdingActivity activity = open();
		activity.findViewById(R.id.wb_tuijian_switch).performClick();
		ShadowWebView web = shadowOf(activity.webView);
		web.getWebViewClient().onPageStarted(activity.webView, links(activity.webView).get(0), null);
		TestSupport.waitFor("the user name", activity::isFinishing);
		assertEquals(0, TestSupport.server.table("suggestions").size());

		final WeiboBangdingActivity cancel = open();
		web = shadowOf(cancel.webView);
		List<String> links = links(cancel.webView);
		assertEquals("http://weibo_bind_canceled", links.get(links.size() - 1));
		web.getWebViewClient().onPageStarted(cancel.webView, links.get(links.size() - 1), null);
		assertTrue(cancel.isFinishing());
	}
}
