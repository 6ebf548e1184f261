/*
 * Tests the timeline screen MainWeiBoActivity against the server's statuses table. open() builds
 * it visible and waits until its adapter exists, which marks the first page as loaded. The tests
 * check rows, the picture dialog and the detail screen, the footer that loads the next page, and a
 * pull on the PullToRefreshListView that reloads page one. A failed load must still hide the
 * loading view.
 */
package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.WeboItemInfo;
import com.ellavel.view.PullToRefreshListView;
import com.ixriria.R;
import com.ixriria.TestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainWeiBoActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * Made visible so the ListView lays out rows that the tests can click.
	 */
	static MainWeiBoActivity open() throws Exception {
		final MainWeiBoActivity activity = Robolectric.buildActivity(MainWeiBoActivity.class).setup().visible().get();
		TestSupport.waitFor("the timeline", () -> activity.adapter != null);
		return activity;
	}

	@Test
	public void aFailedTimelineEndsTheLoadingAndKeepsTheFooter() throws Exception {
		TestSupport.stopServer();
		final MainWeiBoActivity activity = Robolectric.buildActivity(MainWeiBoActivity.class).setup().visible().get();
		TestSupport.waitFor("the failed timeline", () -> activity.loadingView.getVisibility() == View.GONE);
		// After a failed load the single footer view stays attached.
		assertEquals(1, activity.listView.getFooterViewsCount());
	}

	@Test
	public void timelineShowsTheStatusesAndARowOpensTheDetail() throws Exception {
		MainWeiBoActivity activity = open();
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// The default statuses table holds three rows.
		assertEquals(3, activity.adapter.getCount());
		// A null convertView makes the adapter build a fresh row for position 1, whatever is laid
		// out.
		View row = activity.adapter.getView(1, null, activity.listView);
		assertEquals("转发：这张照片值得一看。", ((TextView) row.findViewById(R.id.wb_text)).getText().toString());
		assertEquals("昨晚拍到的星空，右上角有个光点。", ((TextView) row.findViewById(R.id.wb_status)).getText().toString());
		// Header views come first among the list's children, so the first status row is at the
		// header count.
		int first = activity.listView.getHeaderViewsCount();
		// the first row's picture opens its large version in a dialog
		((WbImageView) activity.listView.getChildAt(first).findViewById(R.id.myimageview)).thumbImage.performClick();
		final ImageView big = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image);
		TestSupport.waitFor("the large picture", () -> big.getDrawable() != null);
		// The same index serves as child and position, because the list's positions count the
		// headers too.
		activity.listView.performItemClick(activity.listView.getChildAt(first), first, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeboInfoActivity.class.getName(), next.getComponent().getClassName());
		// The detail intent carries the status under the extra "weoboInfo".
		assertEquals("3500000000000001", ((WeboItemInfo) next.getSerializableExtra("weoboInfo")).getId());
	}

	@Test
	public void theFooterLoadsTheNextPageUntilAShortOneAndAPullReloadsPageOne() throws Exception {
		// 16 statuses: a full page of 15, then one more
		for (int i = 10; i < 23; i++) {
			// Copies row 2 and gives each copy a new id. i runs from 10 to 22, so 13 copies join
			// the 3 rows, for 16.
			Map<String, String> r = new HashMap<String, String>(TestSupport.server.table("statuses").get(2));
			r.put("id", "35000000000000" + i);
			TestSupport.server.table("statuses").add(r);
		}
		final MainWeiBoActivity activity = open();
		PullToRefreshListView list = (PullToRefreshListView) activity.listView;
		// Only the first page of 15 is shown at first.
		assertEquals(15, activity.adapter.getCount());
		activity.footerView.performClick();
		assertEquals(activity.getString(R.string.loading), activity.footerText.getText().toString());
		// The second page adds the 16th status.
		TestSupport.waitFor("page 2", () -> activity.adapter.getCount() == 16);
		// A page shorter than 15 removes the footer, since nothing more can be loaded.
		assertEquals(0, list.getFooterViewsCount());

		// a pull past the header's height, then release
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 10 : 900, 0));
		TestSupport.waitFor("page 1 again", () -> activity.adapter != null && activity.adapter.getCount() == 15);
		// After page one reloads, page is 2, one past the page just loaded.
		assertEquals(2, activity.page);
		// A full first page brings the footer back.
		assertEquals(1, list.getFooterViewsCount());
	}
}
