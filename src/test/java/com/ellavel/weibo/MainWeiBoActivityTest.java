package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.entity.WeboItemInfo;
import com.ellavel.view.PullToRefreshListView;
import com.ixriria.R;
import com.ixriria.TestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	@Test
	public void timelineShowsTheStatusesAndARowOpensTheDetail() throws Exception {
		final MainWeiBoActivity activity = Robolectric.buildActivity(MainWeiBoActivity.class).setup().visible().get();
		final ListView list = (ListView) activity.findViewById(R.id.infomationlist);
		TestSupport.waitFor("the timeline", () -> activity.adapter != null);
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
		assertEquals(3, activity.adapter.getCount());
		View row = activity.adapter.getView(1, null, list);
		assertEquals("转发：这张照片值得一看。", text(row, R.id.wb_text));
		assertEquals("昨晚拍到的星空，右上角有个光点。", text(row, R.id.wb_status));
		assertEquals("天文爱好者", text(row, R.id.wb_zf_username));
		assertEquals("来自新浪微博", text(row, R.id.wb_source));
		Date created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse("Thu Nov 29 20:15:00 +0800 2012");
		assertEquals(new SimpleDateFormat("MM月dd日  HH:mm ").format(created), text(row, R.id.wb_create_time));
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(pos), pos, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeboInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3500000000000001", ((WeboItemInfo) next.getSerializableExtra("weoboInfo")).getId());
	}

	@Test
	public void theFooterLoadsTheNextPageUntilAShortOneAndAPullReloadsPageOne() throws Exception {
		// 16 statuses of the magazine: a full page of 15, then one more
		for (int i = 10; i < 23; i++) {
			Map<String, String> r = new LinkedHashMap<String, String>(TestSupport.server.table("statuses").get(2));
			r.put("id", "35000000000000" + i);
			TestSupport.server.table("statuses").add(r);
		}
		final MainWeiBoActivity activity = Robolectric.buildActivity(MainWeiBoActivity.class).setup().visible().get();
		final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.infomationlist);
		TestSupport.waitFor("page 1", () -> activity.adapter != null);
		assertEquals(15, activity.adapter.getCount());
		assertEquals(1, list.getFooterViewsCount());
		activity.footerView.performClick();
		assertEquals(activity.getString(R.string.loading), activity.footerText.getText().toString());
		TestSupport.waitFor("page 2", () -> activity.adapter.getCount() == 16);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(3, activity.page);

		// a pull past the header's height and release reloads page 1 alone
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 900, 0));
		TestSupport.waitFor("page 1 again", () -> activity.adapter.getCount() == 15);
		assertEquals(2, activity.page);
		assertEquals(1, list.getFooterViewsCount());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
