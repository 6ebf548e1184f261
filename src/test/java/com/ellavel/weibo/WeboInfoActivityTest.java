package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavel.dao.ListJsonParser;
import com.ellavel.entity.WeboItemInfo;
import com.ellavel.setting.WeiboBangdingActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
		TestSupport.startServer();
		// the helper outlives the test's application: start each test unbound
		AppDbHelper.getInstance().insertDefaultWeibo();
		AppDbHelper.getInstance().updateWeiboMark("sina", "false", "null");
		PreferenceStore.putStringPref("set_user", "u9");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	// The user's sina account bound on the server and marked here, as the binding page leaves it.
	static void bindSina() {
		Map<String, String> binding = new LinkedHashMap<String, String>();
		binding.put("uid", "u9");
		binding.put("sname", "sina");
		binding.put("wbid", "2100000002");
		TestSupport.server.table("bindings").add(binding);
		AppDbHelper.getInstance().updateWeiboMark("sina", "true", "2100000002");
	}

	static ActivityController<WeboInfoActivity> open(int index) throws Exception {
		ArrayList list = ListJsonParser.parseWeiboItems(
				"https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=YOUR_UID&count=15&page=1");
		Intent intent = new Intent().putExtra("weoboInfo", (WeboItemInfo) list.get(index));
		return Robolectric.buildActivity(WeboInfoActivity.class, intent).setup();
	}

	static Button button(WeboInfoActivity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof Button)
				return (Button) v;
		return null;
	}

	@Test
	public void detailShowsTheStatusItsCommentsAndOpensForwardCommentAndPicture() throws Exception {
		bindSina();
		final WeboInfoActivity activity = open(0).get();
		TestSupport.waitFor("the comments", () -> activity.dataList.size() == 2);
		assertEquals("新一期杂志上市了，本期专题：不明飞行物档案。", text(activity.headerView, R.id.wb_text));
		assertEquals("2", text(activity.headerView, R.id.wb_pinglun_count));
		assertEquals("0", text(activity.headerView, R.id.wb_zhuanfa_count));
		assertEquals("飞碟探索杂志", ((TextView) activity.findViewById(R.id.wb_user_name)).getText().toString());
		assertEquals("已经买了，内容很丰富。", ((Content) activity.adapter.getItem(0)).getContent());
		final WbImageDownView picture = (WbImageDownView) activity.headerView.findViewById(R.id.myimageview);
		TestSupport.waitFor("the picture", () -> picture.thumbImage.getDrawable() != null);

		// a comment made meanwhile shows after a refresh
		Map<String, String> r = new LinkedHashMap<String, String>(TestSupport.server.table("wbcomments").get(0));
		TestSupport.server.table("wbcomments").add(r);
		button(activity, "刷新").performClick();
		assertEquals(0, activity.dataList.size());
		TestSupport.waitFor("the refresh", () -> activity.dataList.size() == 3);

		activity.findViewById(R.id.wb_zhuanfa).performClick();
		Intent forward = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboZhuanfaActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals("3500000000000001", forward.getStringExtra("sid"));
		assertEquals(activity.item.getText(), forward.getStringExtra("text"));

		button(activity, "评论").performClick();
		Intent comment = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeibopinglunActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("3500000000000001", comment.getStringExtra("sid"));

		picture.thumbImage.performClick();
		Intent big = shadowOf(activity).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("http://images.example/wb/red-1o.jpg", big.getStringExtra("path"));
	}

	@Test
	public void theRetweetPictureLandsOnTheRetweetAndComingBackShowsTheCommentsOnce() throws Exception {
		bindSina();
		final WeboInfoActivity repost = open(1).get();
		final WbImageDownView retweet = (WbImageDownView) repost.headerView.findViewById(R.id.wb_img);
		TestSupport.waitFor("the retweet's picture", () -> retweet.thumbImage.getDrawable() != null);
		assertEquals("昨晚拍到的星空，右上角有个光点。", text(repost.headerView, R.id.wb_status));
		assertEquals(View.GONE, repost.headerView.findViewById(R.id.myimageview).getVisibility());

		// 16 comments: the footer loads the second page, then the screen comes back from another
		for (int i = 0; i < 14; i++) {
			Map<String, String> r = new LinkedHashMap<String, String>(TestSupport.server.table("wbcomments").get(0));
			r.put("content", "第" + i + "条");
			TestSupport.server.table("wbcomments").add(r);
		}
		ActivityController<WeboInfoActivity> controller = open(0);
		final WeboInfoActivity activity = controller.get();
		TestSupport.waitFor("page 1", () -> activity.dataList.size() == 15);
		activity.findViewById(R.id.info).performClick();
		TestSupport.waitFor("page 2", () -> activity.dataList.size() == 16);
		assertEquals(false, activity.hasMore);
		controller.pause().stop().restart().start().resume();
		TestSupport.waitFor("the reload", () -> activity.page == 2);
		assertEquals(15, activity.dataList.size());
		assertEquals("已经买了，内容很丰富。", ((Content) activity.adapter.getItem(0)).getContent());
	}

	@Test
	public void unboundTheFooterAndTheCommentButtonLeadToTheBindingPage() throws Exception {
		final WeboInfoActivity activity = open(2).get();
		TestSupport.waitFor("the failed load", () -> !activity.hasMore);
		assertEquals(activity.getString(R.string.network_connection_exception), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.weibo_bangding_chaka), activity.footerText.getText().toString());
		activity.findViewById(R.id.info).performClick();
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());

		button(activity, "评论").performClick();
		TestSupport.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.weibo_sina_weibo_no_binding)));
		bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(WeboInfoActivity.BIND_URL + "&uid=u9&sname=sina", bind.getStringExtra("url"));
		assertEquals("sina", bind.getStringExtra("sname"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
