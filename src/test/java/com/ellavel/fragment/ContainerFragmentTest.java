/*
 * Opens the second main part, a ContainerFragment of tabs, and checks that each tab button swaps
 * the fragment shown in R.id.list_content and moves the visible marker in moveIcons. The notyet
 * tab shows a ListFragment of 5 rows, mtq shows a DrawListFragment of category circle, and s2012
 * shows a ListFragment of category 2012.
 */
package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixriria.R;
import com.ixriria.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContainerFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * Looks in the container's fragment manager; the result is null until the first tab's list has
	 * been added.
	 */
	private static Fragment shown(ContainerFragment tabs) {
		return tabs.getFragmentManager().findFragmentById(R.id.list_content);
	}

	@Test
	public void tabsSwapTheirListsAndMoveTheMarker() throws Exception {
		final ContainerFragment tabs = ListFragmentTest.openTab(R.id.main_part2, R.id.main_part2_move);
		TestSupport.waitFor("the notyet list", () -> shown(tabs) != null);
		final ListFragment notyet = (ListFragment) shown(tabs);
		assertEquals("notyet", notyet.category);
		// The adapter is set asynchronously, so it is checked for null before its count.
		TestSupport.waitFor("its rows", () -> notyet.adapter != null && notyet.adapter.getCount() == 5);

		tabs.contentView.findViewById(R.id.mtq).performClick();
		TestSupport.waitFor("the picture list", () -> shown(tabs) instanceof DrawListFragment);
		assertEquals("circle", ((DrawListFragment) shown(tabs)).category);
		// Only the selected tab's marker is visible: index 1 for mtq and index 2 for s2012, and
		// the marker of the tab left behind turns invisible.
		assertEquals(View.VISIBLE, tabs.moveIcons[1].getVisibility());
		assertEquals(View.INVISIBLE, tabs.moveIcons[0].getVisibility());

		tabs.contentView.findViewById(R.id.s2012).performClick();
		TestSupport.waitFor("the 2012 list", () -> shown(tabs) instanceof ListFragment && "2012".equals(((ListFragment) shown(tabs)).category));
		assertEquals(View.VISIBLE, tabs.moveIcons[2].getVisibility());
		assertEquals(View.INVISIBLE, tabs.moveIcons[1].getVisibility());

	}
}
