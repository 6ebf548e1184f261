/*
 * Drives the status detail screen through Robolectric against the server started by TestSupport.
 * setUp resets the app and leaves user u9 with no bound account, and a test may then call
 * bindSina. open builds the screen from one status parsed out of the server's timeline. Because
 * loading runs off the main thread, tests wait on the screen's lists and views with
 * TestSupport.waitFor, then check the activities it starts through shadowOf. unbound and bindSina
 * are public and static so the forward and comment screen tests reuse the same account setup.
 */
package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.dao.ListJsonParser;
import com.ellavel.setting.WeiboBangdingActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeboInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		// startServer must run first: it clears the preference and database singletons, so writes
		// made by unbound before it would go to a helper that is then dropped.
		TestSupport.startServer();
		unbound();
	}

	// User u9 with no account bound; the database helper outlives each test's application.
	public static void unbound() {
		AppDbHelper.getInstance().insertDefaultWeibo();
		AppDbHelper.getInstance().updateWeiboMark("sina", "false", "null");
		AppDbHelper.getInstance().updateUsername("sina", " ");
		// The binding links the screens build end in "&uid=u9&sname=sina", taken from this user
		// and the sina row.
		PreferenceStore.putStringPref("set_user", "u9");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	// The user's sina account bound on the server and marked here, as the binding page leaves it.
	public static void bindSina() {
		Map<String, String> binding = new HashMap<String, String>();
		binding.put("uid", "u9");
		binding.put("sname", "sina");
		binding.put("wbid", "2100000002");
		// The server row and the local mark are set together; the unbound test, which sets
		// neither, sees the comment load fail.
		TestSupport.server.table("bindings").add(binding);
		AppDbHelper.getInstance().updateWeiboMark("sina", "true", "2100000002");
	}

	/**
	 * Returns the controller rather than the activity so a test can drive the lifecycle later;
	 * setup() has already run create, start and resume. Index 1 of the parsed timeline is a repost
	 * whose picture sits in the retweet view.
	 */
	static ActivityController<WeboInfoActivity> open(int index) throws Exception {
		ArrayList list = ListJsonParser.parseWeiboItems(
				"https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=YOUR_UID&count=15&page=1");
		Intent intent = new Intent().putExtra("weoboInfo", (java.io.Serializable) list.get(index));
		return Robolectric.buildActivity(WeboInfoActivity.class, intent).setup();
	}

	// the layout's buttons with an onClick and no id
	static void click(WeboInfoActivity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the given text, ignoring case, so
		// the Button check keeps matching labels from being clicked. With no match nothing is
		// clicked and nothing fails, and with several matching buttons each one is clicked.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof android.widget.Button)
				v.performClick();
	}

	/**
	 * The server starts with two comments on this status, which is why both the list and the
	 * header count read 2, and one copied row makes 3 after the refresh.
	 */
	@Test
	public void detailShowsTheStatusItsCommentsAndOpensForwardCommentAndPicture() throws Exception {
		bindSina();
		final WeboInfoActivity activity = open(0).get();
		TestSupport.waitFor("the comments", () -> activity.dataList.size() == 2);
		assertEquals(activity.item.getText(), ((TextView) activity.headerView.findViewById(R.id.wb_text)).getText().toString());
		assertEquals("2", ((TextView) activity.headerView.findViewById(R.id.wb_pinglun_count)).getText().toString());
		assertEquals("已经买了，内容很丰富。", ((Content) activity.adapter.getItem(0)).getContent());
		final WbImageDownView picture = (WbImageDownView) activity.headerView.findViewById(R.id.myimageview);
		TestSupport.waitFor("the picture", () -> picture.thumbImage.getDrawable() != null);

		// a comment made meanwhile shows after a refresh
		TestSupport.server.table("wbcomments").add(new HashMap<String, String>(TestSupport.server.table("wbcomments").get(0)));
		click(activity, "刷新");
		TestSupport.waitFor("the refresh", () -> activity.dataList.size() == 3);

		// The forward and comment screens both receive the status id, and the forward screen also
		// gets the status text to fill its box.
		activity.findViewById(R.id.wb_zhuanfa).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboZhuanfaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3500000000000001", next.getStringExtra("sid"));
		assertEquals(activity.item.getText(), next.getStringExtra("text"));
		click(activity, "评论");
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeibopinglunActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3500000000000001", next.getStringExtra("sid"));
		// Tapping the thumbnail opens the full picture at an address different from the
		// thumbnail's.
		picture.thumbImage.performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://images.example/wb/red-1o.jpg", next.getStringExtra("path"));
	}

	@Test
	public void theRetweetPictureLandsOnTheRetweetAndComingBackShowsTheCommentsOnce() throws Exception {
		bindSina();
		final WeboInfoActivity repost = open(1).get();
		final WbImageDownView retweet = (WbImageDownView) repost.headerView.findViewById(R.id.wb_img);
		TestSupport.waitFor("the retweet's picture", () -> retweet.thumbImage.getDrawable() != null);
		// A repost's own picture view is hidden and only the retweet's picture is loaded.
		assertEquals(View.GONE, repost.headerView.findViewById(R.id.myimageview).getVisibility());

		// 16 comments: the footer loads the second page, then the screen comes back from another
		for (int i = 0; i < 14; i++)
			TestSupport.server.table("wbcomments").add(new HashMap<String, String>(TestSupport.server.table("wbcomments").get(0)));
		// 2 stored comments plus 14 copies make 16, so page one returns 15 and the footer tap
		// fetches the 16th.
		ActivityController<WeboInfoActivity> controller = open(0);
		final WeboInfoActivity activity = controller.get();
		TestSupport.waitFor("page 1", () -> activity.dataList.size() == 15);
		activity.findViewById(R.id.info).performClick();
		TestSupport.waitFor("page 2", () -> activity.dataList.size() == 16);
		// Coming back through restart reloads from page one. The list holds 15 again, not the
		// earlier 16 and not a doubled list, and page reads 2.
		controller.pause().stop().restart().start().resume();
		TestSupport.waitFor("the reload", () -> activity.page == 2);
		assertEquals(15, activity.dataList.size());
	}

	/**
	 * Without bindSina the comment load fails. The screen toasts a network error, turns hasMore
	 * off and makes its footer a link to the binding page.
	 */
	@Test
	public void unboundTheFooterAndTheCommentButtonLeadToTheBindingPage() throws Exception {
		final WeboInfoActivity activity = open(2).get();
		TestSupport.waitFor("the failed load", () -> !activity.hasMore);
		assertEquals(activity.getString(R.string.network_connection_exception), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.weibo_bangding_chaka), activity.footerText.getText().toString());
		activity.findViewById(R.id.info).performClick();
		assertEquals(WeiboBangdingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		click(activity, "评论");
		TestSupport.waitFor("the toast", () -> ShadowToast.showedToast(activity.getString(R.string.weibo_sina_weibo_no_binding)));
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		// BIND_URL gets the user from set_user and the account name sina appended.
		assertEquals(WeboInfoActivity.BIND_URL + "&uid=u9&sname=sina", bind.getStringExtra("url"));
	}
}
