/*
 * Tests the forward screen, which is opened with a status id and text. The tests cover the
 * remaining-character counter, the length check before sending, and sending a comment along with
 * the repost when the check box is ticked. They also cover the move to the binding page when the
 * user has no bound account. Account setup is shared with WeboInfoActivityTest, and results are
 * read from the server's reposts and wbcomments tables.
 */
package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellavel.setting.WeiboBangdingActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboZhuanfaActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		WeboInfoActivityTest.unbound();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static WeiboZhuanfaActivity open(String text) {
		Intent intent = new Intent().putExtra("sid", "3500000000000001").putExtra("text", text);
		return Robolectric.buildActivity(WeiboZhuanfaActivity.class, intent).setup().get();
	}

	@Test
	public void aRepostWithTheCommentBoxOnReachesTheServerTwice() throws Exception {
		WeboInfoActivityTest.bindSina();
		final WeiboZhuanfaActivity activity = open("新一期杂志上市了");
		// The text passed in fills the box: 8 characters leave 140 - 8 = 132, and inserting three
		// more (two characters and a space) leaves 129.
		assertEquals("132", activity.countText.getText().toString());
		activity.commentEdit.getText().insert(0, "推荐 ");
		assertEquals("129", activity.countText.getText().toString());
		// Ticking the box makes the commit also post a comment, so one repost row and a third
		// comment row, after the two the server starts with, appear.
		activity.checkBox.performClick();
		activity.findViewById(R.id.wb_commit).performClick();
		TestSupport.waitFor("both requests", () -> TestSupport.server.table("reposts").size() == 1
				&& TestSupport.server.table("wbcomments").size() == 3);
		// the two answers come in either order; each one is said
		TestSupport.waitFor("both answers", () -> ShadowToast.showedToast("转发成功") && ShadowToast.showedToast("评论成功"));
		assertTrue(activity.isFinishing());
		// The repost and the comment carry the same full text, the inserted prefix included.
		assertEquals("推荐 新一期杂志上市了", TestSupport.server.table("reposts").get(0).get("content"));
		assertEquals("推荐 新一期杂志上市了", TestSupport.server.table("wbcomments").get(2).get("content"));
	}

	@Test
	public void overTheLimitIsRefusedAndUnboundOpensTheBindingPage() throws Exception {
		// 150 characters give 140 - 150 = -10, and the too-long warning is toasted as soon as the
		// screen opens.
		final WeiboZhuanfaActivity activity = open(new String(new char[150]).replace('\0', '字'));
		assertEquals("字数过多,请编辑后再转发……", ShadowToast.getTextOfLatestToast());
		assertEquals("-10", activity.countText.getText().toString());
		activity.findViewById(R.id.wb_commit).performClick();
		assertEquals("字数不能超过140个,请编辑后再转发……", ShadowToast.getTextOfLatestToast());
		// The loading view stays hidden because the too-long text is refused before any request is
		// sent.
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// the cursor stands at the start: deleting the first characters leaves the rest
		activity.commentEdit.getText().delete(0, 10);
		assertEquals(140, activity.commentEdit.length());
		assertEquals("0", activity.countText.getText().toString());

		// Short text passes the length check, but with no bound account the answer is the
		// no-binding message, the binding page opens and no repost row is stored.
		activity.commentEdit.setText("转发");
		activity.findViewById(R.id.wb_commit).performClick();
		TestSupport.waitFor("the answer", () -> activity.loadingView.getVisibility() == View.GONE);
		assertEquals(activity.getString(R.string.you_no_binding), ShadowToast.getTextOfLatestToast());
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(activity.bindUrl + "&uid=u9&sname=sina", bind.getStringExtra("url"));
		assertEquals(0, TestSupport.server.table("reposts").size());
	}
}
