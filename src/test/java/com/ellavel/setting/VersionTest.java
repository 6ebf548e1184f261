/*
 * Tests the version screen Version against the test server's versions table. Each test builds the
 * activity, and answer() waits until the status text stops showing the checking message, then
 * returns it. The expected answer is the version_new string plus the alert of the table's last row
 * when a newer version exists, and version_latest when only the installed one remains. It is
 * network_error once the server is stopped.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	/**
	 * Kept so that tests can read and trim the server's tables before the screen queries them.
	 */
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	// Opens the screen and waits for the server's answer to replace the "checking" text.
	static String answer(Version version) throws Exception {
		TextView state = (TextView) version.findViewById(R.id.version_state);
		TestSupport.waitFor("the answer", () -> !"正在检查更新…".equals(state.getText().toString()));
		return state.getText().toString();
	}

	@Test
	public void showsTheInstalledVersionAndTheNewerOne() throws Exception {
		Version version = Robolectric.buildActivity(Version.class).setup().get();
		assertEquals("当前版本：1.0.0", ((TextView) version.findViewById(R.id.version_current)).getText().toString());
		List<Map<String, String>> versions = server.table("versions");
		// The table's last row is taken as the newest version, so its alert text follows
		// version_new after a newline.
		assertEquals(version.getString(R.string.version_new) + "\n" + versions.get(versions.size() - 1).get("alert"), answer(version));
		version.findViewById(R.id.back).performClick();
		assertTrue(version.isFinishing());
	}

	@Test
	public void saysLatestWhenNothingIsNewerAndNetworkErrorWithoutServer() throws Exception {
		List<Map<String, String>> versions = server.table("versions");
		// only 1.0.0, the installed version, is left
		versions.subList(1, versions.size()).clear();
		Version version = Robolectric.buildActivity(Version.class).setup().get();
		assertEquals(version.getString(R.string.version_latest), answer(version));
		// With the server stopped, the next screen's check cannot reach it and must show
		// network_error.
		TestSupport.stopServer();
		Version offline = Robolectric.buildActivity(Version.class).setup().get();
		assertEquals(offline.getString(R.string.network_error), answer(offline));
	}
}
