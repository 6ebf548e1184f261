/*
 * Tests the share screen WeibofenxiangActivity, reached from an article's share button through the
 * first item of its dialog. It covers sharing through a bound sina account, and opening the
 * binding page when there is no binding or the server has dropped it. It also covers a short url
 * fetched by the share screen itself and the summary shown for other services. bindSina() and
 * share() set up a binding and walk from an opened article to the share screen.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.Listitem;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.ArticleActivityTest;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeibofenxiangActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/** The user's sina account 读者甲 bound, as the binding page leaves it on both sides. */
	public static void bindSina() {
		Map<String, String> binding = new LinkedHashMap<String, String>();
		// The binding row is keyed by the stored set_user id, so the server matches it to the
		// current user.
		binding.put("uid", PreferenceStore.getStringPref("set_user"));
		binding.put("sname", "sina");
		binding.put("wbid", "2100000002");
		TestSupport.server.table("bindings").add(binding);
		// updateWeiboMark stores the mark and wbid locally, and updateUsername stores the name
		// that the share screen shows.
		AppDbHelper.getInstance().updateWeiboMark("sina", "true", "2100000002");
		AppDbHelper.getInstance().updateUsername("sina", "读者甲");
	}

	static WeibofenxiangActivity share(ArticleActivity article) throws Exception {
		// The share text starts with "@" once the short url has arrived; sharing earlier would
		// give the screen no link.
		TestSupport.waitFor("the short url", () -> ArticleActivityTest.shareText(article).startsWith("@"));
		article.findViewById(R.id.sharebtn).performClick();
		// Item 0 of the share dialog leads to the sina share screen, as the sina binding checks in
		// these tests rely on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(article).getNextStartedActivity();
		// Robolectric only records the started intent, so it is replayed here to build the share
		// screen.
		return Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
	}

	@Test
	public void theArticleIsSharedThroughTheBoundAccount() throws Exception {
		ArticleActivity article = ArticleActivityTest.openFromHome(0);
		bindSina();
		WeibofenxiangActivity share = share(article);
		// The comment is "@", the app name, two spaces, the title in 《》, two spaces, then the
		// article's short link.
		String text = "@" + share.getString(R.string.app_name) + "  《贵州上空的发光体》  http://news.example/s/101";
		assertEquals(text, share.commentInput.getText().toString());
		assertEquals("读者甲", ((TextView) share.findViewById(R.id.wb_bind_text)).getText().toString());
		share.findViewById(R.id.content_share).performClick();
		// The screen finishes once the share request is done.
		TestSupport.waitFor("the share", share::isFinishing);
		assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> shares = TestSupport.server.table("shares");
		// The server's shares row pairs the bound wbid with the exact comment text sent.
		assertEquals("2100000002 " + text, shares.get(0).get("wbid") + " " + shares.get(0).get("comment"));
	}

	@Test
	public void withNoBoundAccountTheBindingPageOpens() throws Exception {
		WeibofenxiangActivity share = share(ArticleActivityTest.openFromHome(0));
		assertEquals(share.getString(R.string.weibo_bind_text_false), ((TextView) share.findViewById(R.id.wb_bind_text)).getText().toString());
		share.findViewById(R.id.content_share).performClick();
		Intent bind = shadowOf(share).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		// With no binding, sharing opens the binding screen with bindUrl plus the user id and
		// sname=sina.
		assertEquals(share.bindUrl + "&uid=" + PreferenceStore.getStringPref("set_user") + "&sname=sina", bind.getStringExtra("url"));
	}

	@Test
	public void aBindingTheServerNoLongerHasIsClearedAndTheBindingPageOpens() throws Exception {
		ArticleActivity article = ArticleActivityTest.openFromHome(0);
		bindSina();
		// The local mark stays "true" while the server no longer has the binding.
		TestSupport.server.table("bindings").clear();
		WeibofenxiangActivity share = share(article);
		share.findViewById(R.id.content_share).performClick();
		// The screen checks with the server, clears the local mark, shows you_no_binding and opens
		// the binding screen.
		TestSupport.waitFor("the binding page", () -> shadowOf(share).getNextStartedActivity() != null);
		assertEquals(share.getString(R.string.you_no_binding), ShadowToast.getTextOfLatestToast());
		assertFalse(AppDbHelper.getInstance().isMarked("sina"));
	}

	@Test
	public void anArticleOpenedWhileTheServerWasDownGetsItsShortUrlFromTheShareScreen() throws Exception {
		Listitem item = (Listitem) DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo").list.get(1);
		TestSupport.stopServer();
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("item", item)).setup().get();
		// Waits until no ShortUrlThread is alive, so the article's short url request has failed
		// before the server comes back.
		TestSupport.waitFor("the failed short url", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().equals("com.ellavel.dao.ShortUrlThread")));
		// The new server is stored in TestSupport.server, so that tearDown's stopServer stops it.
		TestSupport.server = StandInServer.start();
		article.findViewById(R.id.sharebtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		WeibofenxiangActivity share = Robolectric.buildActivity(WeibofenxiangActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
		// The loading view is hidden once the share screen's own short url request has finished.
		TestSupport.waitFor("the short url", () -> share.loadingView.getVisibility() == View.GONE);
		// The short link ends with the article's nid, here item 1 of the list.
		assertEquals("@" + share.getString(R.string.app_name) + "  《" + item.title + "》  http://news.example/s/" + item.nid,
				share.commentInput.getText().toString());
	}

	@Test
	public void aFailedShortUrlEndsTheLoading() throws Exception {
		TestSupport.stopServer();
		// With the server stopped, the short url the screen asks for cannot be fetched, yet
		// loading must still end and the failure toast must show.
		Intent intent = new Intent().putExtra("sname", "sina").putExtra("shortID", " ").putExtra("aid", "101");
		WeibofenxiangActivity share = Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
		TestSupport.waitFor("the failed short url", () -> share.loadingView.getVisibility() == View.GONE);
		assertEquals("获取链接失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherServicesShowTheArticleSummaryCutTo50() throws Exception {
		// A 60-character summary, built by replacing the nul characters of a new char array.
		String des = new String(new char[60]).replace('\0', '述');
		Intent intent = new Intent().putExtra("sname", "qq").putExtra("shortID", "x").putExtra("comment", des);
		WeibofenxiangActivity share = Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
		// For a service other than sina, a summary longer than 50 characters shows its first 50
		// followed by "...".
		assertEquals(des.substring(0, 50) + "...", share.commentInput.getText().toString());
	}
}
