/*
 * Robolectric tests of InitActivity, the start-up screen, for three cases: no user id stored under
 * "set_user", an id already stored, and the server down. A TestSupport server runs for each test,
 * and its users table shows whether the activity sent a request. Each test polls with
 * TestSupport.waitFor until either HomeActivity is started or the screen finishes.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellavel.push.PushService;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.PreferenceStore;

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
public class InitActivityTest {
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void withNoUidTheUidIsFetchedThenPushStartsAndHomeOpens() throws Exception {
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
		// one-element array. A lambda can only capture effectively final locals, so an array slot
		// is used.
		TestSupport.waitFor("HomeActivity", () -> (next[0] = shadowOf(init).getNextStartedActivity()) != null);
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		// The id the server gave was stored in preferences before HomeActivity opened.
		assertFalse(PreferenceStore.getStringPref("set_user").isEmpty());
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(init.isFinishing());
	}

	@Test
	public void withAStoredUidTheSplashIsHeldTwoSecondsWithoutARequest() throws Exception {
		PreferenceStore.putStringPref("set_user", "10001");
		long start = System.currentTimeMillis();
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		TestSupport.waitFor("HomeActivity", () -> (next[0] = shadowOf(init).getNextStartedActivity()) != null);
		// This measures wall-clock time, so the splash really waited at least 2000 ms before
		// HomeActivity started.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		// With a stored id, no request reached the server's users table.
		assertTrue(server.table("users").isEmpty());
		assertEquals("10001", PreferenceStore.getStringPref("set_user"));
		PreferenceStore.putStringPref("set_user", "");
	}

	@Test
	public void withTheServerDownTheSplashSaysNetworkErrorAndCloses() throws Exception {
		// The server is stopped before the activity is built, so its first request fails.
		TestSupport.stopServer();
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		TestSupport.waitFor("the splash to close", init::isFinishing);
		assertEquals(init.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		// On failure the screen closes without opening HomeActivity.
		assertEquals(null, shadowOf(init).getNextStartedActivity());
	}
}
