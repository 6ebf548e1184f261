/*
 * Robolectric tests of MainActivity's four bottom tabs. Each tab swaps the fragment in
 * R.id.content and shows only that tab's marker view. The opening Intent's "type" and "move"
 * extras pick the starting tab and marker, and without extras the first tab is shown. tapAndSlide
 * clicks a tab, runs the paused main looper past the marker animation, and checks that the
 * fragment manager and currentFragment agree. category reads ListFragment's private field by
 * reflection to tell the two list tabs apart.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ellavel.fragment.ContainerFragment;
import com.ellavel.fragment.ListFragment;
import com.ellavel.fragment.MoreFragment;
import com.ixriria.R;
import com.ixriria.TestSupport;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	private static MainActivity open(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
	}

	// Lets the 400 ms marker slide run to its end, where the fragment is swapped.
	private static Fragment tapAndSlide(MainActivity main, int part) {
		// A part of 0 clicks nothing and only checks the fragment shown at start.
		if (part != 0)
			main.findViewById(part).performClick();
		// 500 ms leaves 100 ms of margin past the slide, so the fragment swap has happened before
		// the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
		assertSame(main.currentFragment, shown);
		// The fragment's view must also be attached directly under the content container, not
		// merely added to the manager.
		assertTrue(shown.getView() != null && shown.getView().getParent() == main.findViewById(R.id.content));
		return shown;
	}

	private static String category(Fragment list) throws Exception {
		// getDeclaredField finds only fields declared in ListFragment itself. It throws
		// NoSuchFieldException if the field is renamed.
		Field f = ListFragment.class.getDeclaredField("category");
		f.setAccessible(true);
		return (String) f.get(list);
	}

	private static void assertMarker(MainActivity main, int move) {
		// Exactly the given marker is VISIBLE, and the other three must be INVISIBLE, not GONE.
		for (int id : new int[] { R.id.main_part1_move, R.id.main_part2_move, R.id.main_part3_move, R.id.main_part4_move })
			assertEquals(id == move ? View.VISIBLE : View.INVISIBLE, main.findViewById(id).getVisibility());
	}

	@Test
	public void eachTabShowsItsFragmentWithTheMarkerMovedAndReturningShowsItAgain() throws Exception {
		MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("type", R.id.main_part2).putExtra("move", R.id.main_part2_move));
		// The starting fragment comes from the extras: tab 2 and its marker.
		Fragment container = tapAndSlide(main, 0);
		assertTrue(container instanceof ContainerFragment);
		assertMarker(main, R.id.main_part2_move);

		Fragment news = tapAndSlide(main, R.id.main_part1);
		assertEquals("ufo", category(news));
		assertMarker(main, R.id.main_part1_move);

		Fragment works = tapAndSlide(main, R.id.main_part3);
		assertEquals("works", category(works));
		assertMarker(main, R.id.main_part3_move);

		assertTrue(tapAndSlide(main, R.id.main_part4) instanceof MoreFragment);
		assertMarker(main, R.id.main_part4_move);

		// Returning to a tab yields the same instance, so tab fragments are kept and reused, not
		// rebuilt.
		assertSame(news, tapAndSlide(main, R.id.main_part1));
		assertSame(container, tapAndSlide(main, R.id.main_part2));
		assertMarker(main, R.id.main_part2_move);
	}

	@Test
	public void openedWithoutExtrasAsFromAPushItShowsTheFirstTab() throws Exception {
		MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		assertEquals("ufo", category(tapAndSlide(main, 0)));
		assertMarker(main, R.id.main_part1_move);
	}
}
