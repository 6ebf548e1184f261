/*
 * Tests the push path. Creating PushService schedules a repeating wakeup alarm aimed at
 * PushReceiver. Firing the alarm starts a PushFetchThread that reads the server's push table,
 * records the newest message in the local push table and posts a notification. Tapping it opens
 * ArticleActivity for the message's article, or MainActivity when the aid is empty. A message
 * already recorded is not shown again, and with no server nothing is shown. A boot broadcast
 * starts the service again.
 */
package com.ellavel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.MainActivity;
import com.utils.AppDbHelper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	Application app;
	StandInServer server;
	/**
	 * Shadows of the system alarm and notification managers, taken in setUp so fired alarms and
	 * posted notifications can be read back.
	 */
	ShadowAlarmManager alarms;
	ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// the database and the lazily set manager are static: start each test with no message stored
		AppDbHelper.getInstance().getWritableDatabase().execSQL("delete from push");
		PushReceiver.notificationManager = null;
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void theAlarmFetchesANewMessageNotifiesItOnceAndTheTapOpensItsArticle() throws Exception {
		Robolectric.buildService(PushService.class).create();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		// Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
		assertEquals(2 * 60 * 60 * 1000L, alarm.interval);
		assertEquals(PushReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		fetch();
		TestSupport.waitFor("the notification", () -> notifications.size() == 1);
		// The newest row of the server's push table is the message the notification must carry.
		Map<String, String> last = server.table("push").get(server.table("push").size() - 1);
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name) + "信息推送", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(last.get("msg"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Exactly one local push row holds that aid and datetime, which is what later keeps it
		// from being shown twice.
		assertEquals(1, pushRows("nid=? and pushdate=?", last.get("aid"), last.get("datetime")));

		// Sending the content intent and idling the main looper performs the start. The opened
		// item, with the message as its title, also becomes the first entry of
		// ShareApplication.pendingList.
		n.contentIntent.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), tap.getComponent().getClassName());
		Listitem item = (Listitem) tap.getSerializableExtra("item");
		assertEquals(last.get("aid"), item.nid);
		assertEquals(last.get("msg"), item.title);
		assertEquals(item.nid, ((Listitem) ShareApplication.pendingList.get(0)).nid);

		// a second article's message, while the first is still shown, opens the second article
		server.table("push").add(row("103", "2012-12-02 09:00:00", "新消息"));
		fetch();
		// The wait is on tickerText, because the notification count alone need not change.
		TestSupport.waitFor("the second notification", () -> "新消息".equals(notifications.getAllNotifications().get(0).tickerText));
		assertEquals("103", ((Listitem) shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent().getSerializableExtra("item")).nid);

		// the same message on the next alarm is not shown again
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		fetch();
		// fetch waits for the thread to end, so the count can be checked at once.
		assertEquals(0, notifications.size());
	}

	@Test
	public void bootStartsTheServiceAgain() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast, and the receiver must then have queued a
		// start of PushService.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aMessageWithoutArticleOpensMainAndNoServerShowsNothing() throws Exception {
		server.table("push").add(row("", "2012-12-01 09:00:00", "本期杂志已出版"));
		Robolectric.buildService(PushService.class).create();
		fetch();
		TestSupport.waitFor("the notification", () -> notifications.size() == 1);
		Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		// The intent flags must be exactly FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tap.getFlags());

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		server.table("push").add(row("103", "2012-12-02 09:00:00", "新消息"));
		// The new row is added but the server is stopped before the fetch. Nothing is notified,
		// and the local table still holds only the first message.
		TestSupport.stopServer();
		fetch();
		assertEquals(0, notifications.size());
		assertEquals(1, pushRows("1"));
	}

	// fires the repeating alarm and waits for the receiver's fetch thread to end
	private void fetch() throws Exception {
		// peekNextScheduledAlarm needs an alarm already set, so every test creates PushService
		// before its first fetch.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TestSupport.waitFor("the fetch", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PushFetchThread));
	}

	private static int pushRows(String where, String... args) {
		// The where text is joined into the query while the args are bound as parameters; the
		// cursor is closed after counting.
		android.database.Cursor c = AppDbHelper.getInstance().getWritableDatabase().rawQuery("select * from push where " + where, args);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Builds a server push row with the aid, datetime and msg columns the tests read back; an
	 * empty aid stands for a message with no article.
	 */
	private static Map<String, String> row(String aid, String datetime, String msg) {
		Map<String, String> r = new java.util.HashMap<String, String>();
		r.put("aid", aid);
		r.put("datetime", datetime);
		r.put("msg", msg);
		return r;
	}
}
