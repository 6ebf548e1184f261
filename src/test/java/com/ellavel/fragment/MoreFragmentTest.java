/*
 * Checks MoreFragment, the fourth main part, whose menu items each start an activity; the intent
 * from each click is taken off the activity's started queue. The moment entry is followed into
 * TimeThirdActivity, whose ListFragment must load 3 rows. The forum entry is followed into
 * LuntanActivity, where the WebView's URL is checked and the loading view is hidden once the page
 * finishes.
 */
package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.weibo.MainWeiBoActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.LuntanActivity;
import com.ixriria.ui.ReporterActivity;
import com.ixriria.ui.SettingActivity;
import com.ixriria.ui.TimeThirdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * Each call consumes the next started intent, so every tap must start exactly one activity for
	 * the checks to stay in step.
	 */
	private static Intent tap(MoreFragment more, int id) {
		more.getView().findViewById(id).performClick();
		return shadowOf(more.getActivity()).getNextStartedActivity();
	}

	@Test
	public void menuOpensItsScreens() throws Exception {
		MoreFragment more = ListFragmentTest.openTab(R.id.main_part4, R.id.main_part4_move);
		assertEquals(ReporterActivity.class.getName(), tap(more, R.id.look_ufo).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), tap(more, R.id.setting).getComponent().getClassName());
		assertEquals(MainWeiBoActivity.class.getName(), tap(more, R.id.weibo).getComponent().getClassName());
		// The third entry is checked only by the type extra it carries.
		assertEquals("third", tap(more, R.id.third).getStringExtra("type"));

		Intent moment = tap(more, R.id.time);
		assertEquals(TimeThirdActivity.class.getName(), moment.getComponent().getClassName());
		final TimeThirdActivity time = Robolectric.buildActivity(TimeThirdActivity.class, moment).setup().get();
		final ListFragment list = (ListFragment) time.getSupportFragmentManager().findFragmentById(R.id.content);
		TestSupport.waitFor("the moment list", () -> list.adapter != null && list.adapter.getCount() == 3);
		// The first moment row is article 500.
		assertEquals("500", ((com.ellavel.entity.Listitem) list.adapter.getItem(0)).nid);

		Intent forum = tap(more, R.id.luntan);
		LuntanActivity luntan = Robolectric.buildActivity(LuntanActivity.class, forum).setup().get();
		WebView web = (WebView) luntan.findViewById(R.id.luntan);
		assertEquals("http://bbs.example/forum.php", shadowOf(web).getLastLoadedUrl());
		// The page finish is raised by hand on the client the activity set, and the loading view
		// must then be gone.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://bbs.example/forum.php");
		TestSupport.waitFor("the page", () -> luntan.findViewById(R.id.loading).getVisibility() == View.GONE);
	}
}
