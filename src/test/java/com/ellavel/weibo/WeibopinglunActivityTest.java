/*
 * Tests the comment screen opened with a status id. The tests cover the counter and the length
 * limit while typing, refusing an empty comment, and posting a repost as well when the check box
 * is ticked. They also cover the move to the binding page when no account is bound. Results are
 * read from the server's wbcomments and reposts tables after waiting for the requests, which run
 * off the main thread.
 */
package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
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
public class WeibopinglunActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		WeboInfoActivityTest.unbound();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static WeibopinglunActivity open() {
		Intent intent = new Intent().putExtra("sid", "3500000000000003");
		return Robolectric.buildActivity(WeibopinglunActivity.class, intent).setup().get();
	}

	@Test
	public void aCommentWithTheRepostBoxOnReachesTheServerTwice() throws Exception {
		WeboInfoActivityTest.bindSina();
		final WeibopinglunActivity activity = open();
		// Latin letters count like Chinese characters: five characters leave 140 - 5 = 136.
		activity.commentEdit.setText("好看abc");
		assertEquals("136", activity.countText.getText().toString());
		activity.checkBox.performClick();
		activity.findViewById(R.id.wb_commit).performClick();
		// The loading view shows at once on commit, before the requests have finished.
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		TestSupport.waitFor("both requests", () -> TestSupport.server.table("reposts").size() == 1
				&& TestSupport.server.table("wbcomments").size() == 3);
		TestSupport.waitFor("the screen to close", activity::isFinishing);
		assertEquals(activity.getString(R.string.review_success), ShadowToast.getTextOfLatestToast());
		// The new comment is the third row, after the two the server starts with, and carries the
		// status id passed in the intent.
		assertEquals("3500000000000003", TestSupport.server.table("wbcomments").get(2).get("sid"));
		assertEquals("好看abc", TestSupport.server.table("wbcomments").get(2).get("content"));
		assertEquals("好看abc", TestSupport.server.table("reposts").get(0).get("content"));
	}

	@Test
	public void emptyIsRefusedTypingStopsAtTheLimitAndUnboundOpensTheBindingPage() throws Exception {
		final WeibopinglunActivity activity = open();
		// An empty box is refused with a toast and no request, so loading never shows.
		activity.findViewById(R.id.wb_commit).performClick();
		assertEquals(activity.getString(R.string.data_not_null), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.loadingView.getVisibility());

		String text = new String(new char[139]).replace('\0', '字');
		activity.commentEdit.setText(text);
		// 139 characters leave 1. With the cursor at the end, inserting one more leaves both the
		// text and the cursor as they were.
		activity.commentEdit.setSelection(139);
		assertEquals("1", activity.countText.getText().toString());
		activity.commentEdit.getText().insert(139, "多");
		assertEquals(text, activity.commentEdit.getText().toString());
		assertEquals(139, activity.commentEdit.getSelectionEnd());

		// Unbound, the commit reaches the server and gets the no-binding answer, the binding page
		// opens and the comment table keeps its two rows.
		activity.findViewById(R.id.wb_commit).performClick();
		TestSupport.waitFor("the answer", () -> activity.loadingView.getVisibility() == View.GONE);
		assertEquals(activity.getString(R.string.you_no_binding), ShadowToast.getTextOfLatestToast());
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(activity.bindUrl + "&uid=u9&sname=sina", bind.getStringExtra("url"));
		assertEquals(2, TestSupport.server.table("wbcomments").size());
	}
}
