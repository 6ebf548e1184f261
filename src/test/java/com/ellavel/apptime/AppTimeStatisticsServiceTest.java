/*
 * Checks how app-time sessions are recorded and sent. Setting up HomeActivity asks for
 * AppTimeStatisticsService to start. Closing the home and article screens leaves their finished
 * sessions pending in the apptime table. The service started on the next launch posts those
 * sessions to the local server and removes them from the database. The second test writes a
 * finished session directly, runs the service first with the server down and then up, and checks
 * that the row survives the failed upload and goes after the successful one.
 */
package com.ellavel.apptime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ellavel.entity.Listitem;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.HomeActivity;
import com.utils.AppDbHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppTimeStatisticsServiceTest {
	/**
	 * Set afresh in setUp for every test; server is the instance whose tables the assertions read.
	 */
	Application app;
	StandInServer server;
	AppDbHelper db;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// the database is static: start each test with no session stored
		db = AppDbHelper.getInstance();
		db.getWritableDatabase().execSQL("delete from apptime");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void homeAndArticleSessionsAreUploadedByTheNextStartAndDeleted() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Runs the start that HomeActivity's setup requested, so the service has run once before
		// any session is closed.
		runStartedService();
		home.pause();
		Listitem item = new Listitem();
		item.nid = "101";
		item.title = "贵州上空的发光体";
		ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class,
				new Intent(app, ArticleActivity.class).putExtra("item", item)).setup();
		// Both the home and the article session are still open here, so neither counts as pending
		// yet.
		assertNull("open sessions are not sent", db.getPendingAppTimes());
		article.pause().stop().destroy();
		// Resuming home and then closing both screens ends the two sessions. The counts below
		// expect two pending rows and none on the server, because no service has run since they
		// closed.
		home.resume().pause().stop().destroy();
		assertEquals(2, db.getPendingAppTimes().length());
		assertEquals(0, server.table("apptime").size());

		// A fresh home launch requests the service again, and this run does the upload. The wait
		// needs both the two server rows and an empty pending list, so deletion after upload is
		// checked too.
		Robolectric.buildActivity(HomeActivity.class).setup();
		runStartedService();
		TestSupport.waitFor("the upload", () -> server.table("apptime").size() == 2 && db.getPendingAppTimes() == null);
		// Rows are keyed by their type column, so the checks do not depend on the order the server
		// received them.
		Map<String, Map<String, String>> sent = new HashMap<String, Map<String, String>>();
		for (Map<String, String> r : server.table("apptime"))
			sent.put(r.get("type"), r);
		assertEquals("0", sent.get("app").get("aid"));
		assertEquals("101", sent.get("article").get("aid"));
		// The article row carries the nid of the Listitem passed in the intent, and "net" as its
		// open mode.
		assertEquals("net", sent.get("article").get("open_mode"));
	}

	@Test
	public void sessionsAreKeptWhenTheServerDoesNotTakeThem() throws Exception {
		// Builds a finished article session for aid 102 without opening any screen, passing
		// "cache" as the open mode argument.
		new AppTimeRecord(new Date(), "article", "102", "cache").finish(null, new Date(), "102", "0");
		TestSupport.stopServer();
		Robolectric.buildService(AppTimeStatisticsService.class).create().startCommand(0, 1);
		// With no server the pending count never changes, so the end of the attempt is detected by
		// no UploadThread being alive.
		TestSupport.waitFor("the upload", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof UploadThread));
		assertEquals(1, db.getPendingAppTimes().length());

		server = TestSupport.startServer();
		Robolectric.buildService(AppTimeStatisticsService.class).create().startCommand(0, 1);
		TestSupport.waitFor("the later upload", () -> db.getPendingAppTimes() == null);
		assertEquals("102", server.table("apptime").get(0).get("aid"));
	}

	// runs the service the home screen asked for, as the system would
	private void runStartedService() {
		// Takes the oldest queued service start, so each call consumes one request made by a
		// HomeActivity setup. It fails if the next start is for another component.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AppTimeStatisticsService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(AppTimeStatisticsService.class, started).create().startCommand(0, 1);
	}
}
