package com.ixriria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import com.utils.AppDbHelper;
import com.utils.PreferenceStore;
import com.utils.StartupTasks;

import java.lang.reflect.Field;

import stubs.StandInServer;

/**
 * Starts the server stand-in for a test and waits for the app's worker threads, idling the main
 * looper meanwhile.
 */
public class TestSupport {
	public static StandInServer server;

	public static StandInServer startServer() throws Exception {
		freshInstall();
		// Each test has a new application and cache folder: set them up as InitActivity does.
		StartupTasks.run();
		server = StandInServer.start();
		return server;
	}

	/** A new install: the preferences and database singletons bind again to this test's application. */
	public static void freshInstall() throws Exception {
		for (Class<?> c : new Class<?>[] { PreferenceStore.class, AppDbHelper.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	public static void stopServer() throws Exception {
		if (server != null) {
			server.stop();
		}
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
