/*
 * Checks the picture list reached through the mtq tab. Pictures are bound two to a row, and a tap
 * greys that title and starts ImageDetailActivity with the tapped item and its index. After a
 * failed load, a retry link loads the first page, the footer loads the next one, and a pull
 * reloads the first. pictureList and openSecondPicture are static so other tests can reuse them.
 */
package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.entity.PicItem;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ImageDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DrawListFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/** The mtq tab of the second-level tabs, as a user reaches it. */
	static DrawListFragment pictureList() throws Exception {
		final ContainerFragment tabs = ListFragmentTest.openTab(R.id.main_part2, R.id.main_part2_move);
		tabs.contentView.findViewById(R.id.mtq).performClick();
		// The fragment is created asynchronously, so the wait needs both the mtqFragment field and
		// its listView set.
		TestSupport.waitFor("the picture list", () -> tabs.mtqFragment != null && tabs.mtqFragment.listView != null);
		return tabs.mtqFragment;
	}

	/** The intent a tap on the right picture of the first row starts. */
	public static Intent openSecondPicture() throws Exception {
		final DrawListFragment pictures = pictureList();
		// A count of 2 is two rows of pairs; the second picture of row 0 is picture index 1
		// overall.
		TestSupport.waitFor("the pairs", () -> pictures.adapter != null && pictures.adapter.getCount() == 2);
		View row = pictures.adapter.getView(0, null, pictures.listView);
		pictures.adapter.getView(1, null, pictures.listView); // the next row is bound after it
		row.findViewById(R.id.drawitem2).performClick();
		// After the tap, the right title takes the default colour of pic_item_title_r and the left
		// title must not.
		int read = pictures.activity.getResources().getColorStateList(R.color.pic_item_title_r).getDefaultColor();
		assertNotEquals(read, ((TextView) row.findViewById(R.id.mdtext1)).getCurrentTextColor());
		assertEquals(read, ((TextView) row.findViewById(R.id.mdtext2)).getCurrentTextColor());
		return shadowOf(pictures.activity).getNextStartedActivity();
	}

	@Test
	public void picturesComeTwoARowAndATapOpensTheViewer() throws Exception {
		Intent next = openSecondPicture();
		assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("702", ((PicItem) next.getSerializableExtra("content")).nid);
		// Index 1 is the right-hand picture of the first row, the set with nid 702.
		assertEquals(1, next.getIntExtra("current_index", -1));
	}

	@Test
	public void afterAFailedLoadTheRetryLinkLoadsAndTheFooterLoadsTheNextPictures() throws Exception {
		TestSupport.stopServer();
		final DrawListFragment pictures = pictureList();
		// With no server the loading text becomes clickable and reads loadAgain, after a
		// network_error toast.
		TestSupport.waitFor("the retry link", () -> pictures.loadingText.isClickable());
		assertEquals(pictures.activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(pictures.activity.getString(R.string.loadAgain), pictures.loadingText.getText().toString());

		// fourteen more sets make a full first page of 16 and one more on the second
		List<Map<String, String>> rows = (TestSupport.server = StandInServer.start()).table("lists");
		// Copies the third-to-last row of the lists table as a picture set, then appends 14 copies
		// with ids 710 to 723.
		Map<String, String> set = rows.get(rows.size() - 3);
		for (int id = 710; id < 724; id++) {
			Map<String, String> row = new HashMap<String, String>(set);
			row.put("id", String.valueOf(id));
			rows.add(row);
		}
		// The new server is stored in TestSupport.server, so tearDown stops it. The retry loads 16
		// sets, which the adapter shows as 8 rows of two.
		pictures.loadingText.performClick();
		TestSupport.waitFor("the first page", () -> pictures.adapter != null && pictures.adapter.getCount() == 8);
		// A full first page keeps the footer. The second page brings the 17th set in a ninth row,
		// and that partial page removes the footer.
		assertEquals(1, pictures.listView.getFooterViewsCount());
		pictures.infoView.performClick();
		TestSupport.waitFor("the second page", () -> pictures.adapter.getCount() == 9);
		assertEquals(0, pictures.listView.getFooterViewsCount());

		// A pull drops the loaded pages and shows the 8 rows of the first page only.
		ListFragmentTest.pull(pictures.listView);
		TestSupport.waitFor("the first page again", () -> pictures.adapter != null && pictures.adapter.getCount() == 8);
	}
}
