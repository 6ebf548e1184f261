/*
 * Robolectric tests of ImageDetailActivity, the picture viewer that
 * DrawListFragmentTest.openSecondPicture() opens for item 702. Each test starts a local server
 * through TestSupport before it runs and stops it after. The first test stops the server mid-test
 * and starts it again to drive the retry path. Pictures, captions and the share url arrive after
 * the activity is built, so each test polls with TestSupport.waitFor before it checks the page
 * index, the caption views, rows in the favourites table, the share intent's extras and the
 * pictures after a recreation.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.PicItem;
import com.ellavel.fragment.DrawListFragmentTest;
import com.ellavel.setting.WeibofenxiangActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * Reads the current text of the TextView with this id. The cast throws ClassCastException if
	 * the id belongs to another kind of view.
	 */
	private static String text(ImageDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** A touch of one or more fingers at the given x, y pairs. */
	private static MotionEvent touch(int action, float... xy) {
		// Coordinates come in x, y pairs, so an odd last value is ignored. For example, four
		// floats give two pointers with ids 0 and 1.
		int n = xy.length / 2;
		int[] ids = new int[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant. The trailing arguments give meta state 0,
		// a precision of 1 on both axes, and zero for the device id, edge flags, source and flags.
		return MotionEvent.obtain(t, t, action, n, ids, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void afterARetryPicturesPageWithCaptionAndIndexAndAPinchZooms() throws Exception {
		Intent intent = DrawListFragmentTest.openSecondPicture();
		TestSupport.stopServer();
		// Removes any stored picture rows for item 702, so with the server down the load has
		// nothing to show and ends in the retry state.
		AppDbHelper.getInstance().deleteRows("listitempicitem", "nid=?", new String[] { "702" });
		final ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().visible().get();
		// The loading text becomes clickable only once it has turned into the retry prompt.
		TestSupport.waitFor("the retry text", () -> detail.loadingText.isClickable());
		assertEquals(detail.getString(R.string.loadAgain), detail.loadingText.getText().toString());
		assertEquals(detail.getString(R.string.network_connection_exception), ShadowToast.getTextOfLatestToast());
		// The new server is assigned to TestSupport.server so that tearDown stops it.
		TestSupport.server = StandInServer.start();
		// Clicking the retry text loads again, this time against the running server.
		detail.loadingText.performClick();
		TestSupport.waitFor("the pictures", () -> detail.viewPager != null);
		// The index reads as current position over total: four pictures, first page shown.
		assertEquals("1/4", text(detail, R.id.item_index));
		assertEquals("第1张", text(detail, R.id.draw_title));
		assertEquals("图集702的第1张图片说明", text(detail, R.id.draw_content));

		detail.viewPager.setCurrentItem(1);
		// The index view updates after the page change settles, so the test waits for it instead
		// of reading it at once.
		TestSupport.waitFor("the second page", () -> "2/4".equals(text(detail, R.id.item_index)));
		assertEquals("第2张", text(detail, R.id.draw_title));
		// Each page's ImageView is tagged with its picture url, which is how the second picture is
		// found.
		final ImageView picture = (ImageView) detail.viewPager.findViewWithTag("http://api.example/pic/blue-7022.jpg");
		TestSupport.waitFor("the picture", () -> picture.getDrawable() != null);

		picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
		// The second finger goes down as pointer index 1, which is shifted into the action's
		// pointer-index bits. The fingers start about 141 px apart.
		picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 300, 300));
		picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 150, 350, 350));
		// The fingers move from about 283 px apart to about 424 px apart, which is a pinch
		// outward.
		picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 400, 400));
		// A zoom switches the image to matrix scaling, so this scale type shows that the pinch was
		// handled.
		assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
	}

	@Test
	public void favouriteTogglesAndShareOpensTheWeiboShare() throws Exception {
		final ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, DrawListFragmentTest.openSecondPicture()).setup().visible().get();
		// The test also waits for shareUrl because the share text sent below includes the short
		// url.
		TestSupport.waitFor("the pictures and the short url", () -> detail.viewPager != null && detail.shareUrl != null);
		View favourite = detail.findViewById(R.id.draw_favorites);
		// The first click inserts a favourite row for nid 702, and the second click removes it.
		favourite.performClick();
		assertNotNull(AppDbHelper.getInstance().queryLast("listitempicfa", PicItem.class, "nid='702'"));
		favourite.performClick();
		assertNull(AppDbHelper.getInstance().queryLast("listitempicfa", PicItem.class, "nid='702'"));

				// The forward button opens a list dialog, and item 0 starts the
				// WeibofenxiangActivity share.
				detail.findViewById(R.id.draw_forward).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(WeibofenxiangActivity.class.getName(), share.getComponent().getClassName());
		// The "shortID" extra holds the whole share message, with the short url at its end.
		assertEquals("@每日杂志  《飞碟模型展》  http://news.example/s/702", share.getStringExtra("shortID"));
		assertEquals("702", share.getStringExtra("aid"));
		assertEquals("第1张", share.getStringExtra("title"));
	}

	@Test
	public void aRotationRecreatesTheViewerWithItsPictures() throws Exception {
		ActivityController<ImageDetailActivity> controller = Robolectric.buildActivity(ImageDetailActivity.class, DrawListFragmentTest.openSecondPicture()).setup().visible();
		TestSupport.waitFor("the pictures", () -> controller.get().viewPager != null);
		// recreate() tears the activity down and builds a new instance, as a rotation would.
		// controller.get() must be read again after it.
		controller.recreate();
		final ImageDetailActivity detail = controller.get();
		TestSupport.waitFor("the pictures again", () -> detail.viewPager != null);
		// After the recreation the viewer is back on the first picture, found by its tag.
		final ImageView picture = (ImageView) detail.viewPager.findViewWithTag("http://api.example/pic/red-7021.jpg");
		TestSupport.waitFor("the picture", () -> picture.getDrawable() != null);
	}
}
