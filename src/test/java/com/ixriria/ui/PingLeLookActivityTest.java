/*
 * Robolectric tests of PingLeLookActivity, the comment list screen, which is opened with "wzid"
 * and "count" extras. open() builds the activity and waits until commentLayout is GONE before the
 * tests read the list. The first test reaches the screen through ArticleActivity's comment count
 * view and checks the list contents. The second test checks that noDataView shows when an article
 * has no comments or the server is down.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellavel.entity.PicItem;
import com.ixriria.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingLeLookActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static PingLeLookActivity open(Intent intent) throws Exception {
		PingLeLookActivity look = Robolectric.buildActivity(PingLeLookActivity.class, intent).setup().get();
		// The wait stops once commentLayout is GONE, so a loading that never hides it would keep
		// TestSupport.waitFor polling.
		TestSupport.waitFor("the comments", () -> look.commentLayout.getVisibility() == View.GONE);
		return look;
	}

	@Test
	public void theArticlesCountOpensItsComments() throws Exception {
		ArticleActivity article = ArticleActivityTest.openFromHome(0);
		// The click is made only after the count has loaded, so the started intent carries "2".
		TestSupport.waitFor("the comment count", () -> "2".equals(article.commentCount.getText().toString()));
		article.commentJumpView.performClick();
		Intent intent = shadowOf(article).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("count"));
		PingLeLookActivity look = open(intent);
		// The first article on the home list has two comments on the server.
		assertEquals(2, look.contentList.getAdapter().getCount());
		assertEquals("我那天晚上也看到了！", ((PicItem) look.contentList.getAdapter().getItem(0)).des);
		assertEquals("2", look.commentCount.getText().toString());
		assertEquals(View.GONE, look.noDataView.getVisibility());
	}

	@Test
	public void noCommentsOrNoServerShowNodata() throws Exception {
		// Article 103 has no comments, so the empty view shows.
		assertEquals(View.VISIBLE, open(new Intent().putExtra("wzid", "103").putExtra("count", "0")).noDataView.getVisibility());
		// With the server stopped the load fails, and the screen shows the same empty view.
		TestSupport.stopServer();
		assertEquals(View.VISIBLE, open(new Intent().putExtra("wzid", "101").putExtra("count", "0")).noDataView.getVisibility());
	}
}
