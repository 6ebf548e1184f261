/*
 * Robolectric tests that open the works viewer from the list tab and check what its shown page
 * displays and does. openSecondWork taps a row, checks the intent that was started and builds
 * WorksActivity from that same intent, so every test begins in the viewer the app asked for. swipe
 * feeds the pager a down and up pair and then runs the main looper's queued work. setUp and
 * tearDown start and stop the server through TestSupport around each test.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ListFragmentTest;
import com.ellavel.fragment.WorksFragment;
import com.ellavel.setting.WeibofenxiangActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorksActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/** The works tab's second row (after the head row) tapped, and the viewer it opens. */
	private static ActivityController<WorksActivity> openSecondWork() throws Exception {
		Fragment works = ListFragmentTest.openTab(R.id.main_part3, R.id.main_part3_move);
		final ListView list = (ListView) works.getView().findViewById(R.id.infomationlist);
		// Polls until the adapter is set and holds more than four rows, so the position tapped
		// below exists.
		TestSupport.waitFor("the works list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
		// Adapter positions count header views first: with one header this is position 2, the
		// second entry after the head row.
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(works.getActivity()).getNextStartedActivity();
		assertEquals(WorksActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WorksActivity.class, next).setup().visible();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void swipe(View pager, float from, float to) {
		// Both events share the down time t, and the up comes 100 ms later at x = to, with y fixed
		// at 300 and no move events between. swipe(pager, 300, 100) drags leftward, toward the
		// next page.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 300, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aWorkShowsAtTheChosenTextSizePlaysIsFavouritedSharedAndItsEndsSayNoMore() throws Exception {
		// Set before the activity is built. The check below expects level 3 to give the
		// description 18 sp, which is 18 × scaledDensity pixels: 27 px at a density of 1.5, within
		// 0.1.
		PreferenceStore.putIntPref("set_text", 3);
		final WorksActivity works = openSecondWork().get();
		assertEquals(1, works.pager.getCurrentItem());
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so this finds the fragment of page 1, the one on screen.
		final WorksFragment fragment = (WorksFragment) works.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		View page = fragment.getView();
		assertEquals("读者作品：流星雨", text(page, R.id.head_text));
		assertEquals("2012-11-24", text(page, R.id.head_time));
		assertEquals("读者作品：流星雨（视频）", text(page, R.id.item_des));
		assertEquals(18f * works.getResources().getDisplayMetrics().scaledDensity,
				((TextView) page.findViewById(R.id.item_des)).getTextSize(), 0.1f);

		page.findViewById(R.id.play_image).performClick();
		Intent play = shadowOf(works).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://cms.example/video/works-401.mp4", play.getDataString());

		View favourite = page.findViewById(R.id.works_sc);
		favourite.performClick();
		// The first click must store the work as a listitemfa row with list_type "sp". The second
		// click removes it, and the table is checked only after the cancel toast shows.
		assertEquals("sp", ((Listitem) AppDbHelper.getInstance().queryLast("listitemfa", Listitem.class, "nid='401'")).list_type);
		favourite.performClick();
		TestSupport.waitFor("the toast", () -> works.getString(R.string.cancel_collect).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppDbHelper.getInstance().queryLast("listitemfa", Listitem.class, "nid='401'"));

		page.findViewById(R.id.works_share).performClick();
		// shareText is private, so it is read by reflection. Polling until it is set means the
		// short url has arrived before the dialog's first item is chosen.
		final Field shareText = WorksFragment.class.getDeclaredField("shareText");
		shareText.setAccessible(true);
		TestSupport.waitFor("the short url", () -> shareText.get(fragment) != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent share = shadowOf(works).getNextStartedActivity();
		assertEquals(WeibofenxiangActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("@每日杂志  《读者作品：流星雨》  http://news.example/s/401", share.getStringExtra("shortID"));
		assertEquals("401", share.getStringExtra("aid"));

		// past the last or before the first page it says so
		works.pager.setCurrentItem(3);
		swipe(works.pager, 300, 100);
		assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());
		// With the toasts cleared, the next check can pass only on a toast from the second swipe.
		ShadowToast.reset();
		works.pager.setCurrentItem(0);
		swipe(works.pager, 100, 300);
		assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTurnedViewerShowsTheSameWorkAndStillShares() throws Exception {
		// recreate() destroys and rebuilds the activity as a configuration change would, and the
		// page is found again under the same pager tag. Here the dialog item is clicked without
		// waiting for the short url.
		WorksActivity works = openSecondWork().recreate().get();
		View page = works.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		assertEquals("读者作品：流星雨", text(page, R.id.head_text));
		page.findViewById(R.id.works_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("401", shadowOf(works).getNextStartedActivity().getStringExtra("aid"));
	}
}
