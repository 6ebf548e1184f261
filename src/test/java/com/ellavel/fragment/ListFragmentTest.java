/*
 * Tests the news list opened as the first main part. It covers the cached page followed by the
 * server's page, the head row, greyed read titles, and opening an article with the shared pending
 * list. It also covers footer paging to the end, pull-to-refresh, the cached page shown offline
 * with a retry link, and the list after the activity is recreated. openTab, pull and title are
 * static helpers shared with the other fragment tests.
 */
package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DataDao;
import com.ellavel.dao.ListDataStore;
import com.ellavel.entity.Listitem;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.MainActivity;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// no news page cached by an earlier test, so the first open shows only the server's page
		AppDbHelper.getInstance().deleteRows("listitemarticle", "cid=?", new String[] { "ufo" });
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/** MainActivity opened on a part as HomeActivity's main_part buttons open it; returns the fragment shown. */
	public static <T> T openTab(int part, int move) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("type", part).putExtra("move", move);
		// visible() attaches the activity's window so its views can take clicks and touches.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		TestSupport.waitFor("the tab's fragment", () -> main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
		return (T) main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	static ListFragment newsList() throws Exception {
		final ListFragment list = openTab(R.id.main_part1, R.id.main_part1_move);
		// A count of 16 is the head row plus a page of 15.
		TestSupport.waitFor("the news page", () -> list.adapter != null && list.adapter.getCount() == 16);
		return list;
	}

	/** Drags the list down from its top past the header's height and lets go. */
	static void pull(ListView list) {
		// All four events share one timestamp; a short move follows the down before the long move
		// to y 600, and the up at 600 releases.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	static TextView title(ListFragment list, int i) {
		// Binds a fresh row view each call, with no recycled view, so its colours reflect the
		// adapter's current state.
		return (TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.item_title);
	}

	@Test
	public void newsListShowsHeadAndPageGreysReadTitlesAndARowOpensTheArticle() throws Exception {
		// Article 102 is stored as read. The checks below expect the title at adapter index 2 in
		// the read colour and index 3 not.
		ListDataStore.saveReadItem("102");
		// The first open fills the cache from the server, which is then changed so the second
		// open's two pages can be told apart.
		newsList();
		// the next visit shows the cached page, then the server's page in its place
		TestSupport.server.table("lists").get(1).put("title", "新标题");
		final ListFragment list = newsList();
		TestSupport.waitFor("the server's page", () -> "新标题".equals(((Listitem) list.adapter.getItem(1)).title));
		assertEquals("true", ((Listitem) list.adapter.getItem(0)).ishead);
		assertEquals(1, list.listView.getFooterViewsCount());
		int read = list.activity.getResources().getColor(R.color.list_item_read);
		assertEquals(read, title(list, 2).getCurrentTextColor());
		assertNotEquals(read, title(list, 3).getCurrentTextColor());

		// Item clicks count header views, so the position is adapter index 2 plus the header
		// count. The intent carries index 2, and ShareApplication.pendingList must be the
		// adapter's own item list, not a copy.
		int position = list.listView.getHeaderViewsCount() + 2;
		list.listView.performItemClick(list.adapter.getView(2, null, list.listView), position, position);
		Intent next = shadowOf(list.activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("current_index", -1));
		assertTrue(ShareApplication.pendingList == list.adapter.items);
	}

	@Test
	public void footerLoadsPagesUntilNoMoreAndPullingReloadsTheFirst() throws Exception {
		// twelve more rows make the second page a full one, so the footer stays for a third
		List<Map<String, String>> rows = TestSupport.server.table("lists");
		// Appends copies of row 2 with ids 119 to 130.
		for (int id = 119; id <= 130; id++) {
			Map<String, String> row = new HashMap<String, String>(rows.get(2));
			row.put("id", String.valueOf(id));
			rows.add(row);
		}
		final ListFragment list = newsList();
		list.footerInfoView.performClick();
		// 31 is the 16 rows of the first load plus a full second page of 15, so the footer stays.
		// The next footer click finds nothing more, shows the end toast and removes the footer.
		TestSupport.waitFor("the second page", () -> list.adapter.getCount() == 31);
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footerInfoView.performClick();
		TestSupport.waitFor("the end", () -> "无更多信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.listView.getFooterViewsCount());

		pull(list.listView);
		TestSupport.waitFor("the first page again", () -> list.adapter != null && list.adapter.getCount() == 16);
	}

	@Test
	public void offlineTheCachedPageShowsWithARetryLinkAndLoadMoreCompletesAPartialCachedPage() throws Exception {
		// an earlier visit cached the first page and the three rows of the second
		DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo");
		DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 1, 15, false, "ufo");
		// Stopping the server after both loads means the next open can show only cached rows, and
		// it offers a clickable retry link.
		TestSupport.stopServer();
		final ListFragment list = newsList();
		TestSupport.waitFor("the retry link", () -> list.loadingText.isClickable());
		assertEquals(list.activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

		// The new server goes into TestSupport.server so tearDown stops this instance.
		TestSupport.server = StandInServer.start();
		list.footerInfoView.performClick();
		TestSupport.waitFor("the second page", () -> list.adapter.getCount() > 16);
		// Loading more appends the three cached rows of the partial second page to the 16 shown.
		// Each item must be a Listitem.
		assertEquals(16 + 3, list.adapter.getCount());
		for (Object item : list.adapter.items)
			assertTrue(item instanceof Listitem);

		// The retry link reloads the first page only: the count goes back to 16 with the head row
		// first.
		list.loadingText.performClick();
		TestSupport.waitFor("the reload", () -> list.adapter.getCount() == 16);
		assertEquals("true", ((Listitem) list.adapter.getItem(0)).ishead);
	}

	@Test
	public void aTurnedNewsTabListsItsPageAgain() throws Exception {
		Intent intent = new Intent().putExtra("type", R.id.main_part1).putExtra("move", R.id.main_part1_move);
		// recreate destroys the activity and builds it again from the same intent, so the list
		// fragment is made anew.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().recreate().get();
		// the list made again, after the image cache's retained fragment
		final ListFragment list = (ListFragment) main.getSupportFragmentManager().getFragments().get(1);
		TestSupport.waitFor("the news page", () -> list.adapter != null && list.adapter.getCount() == 16);
	}
}
