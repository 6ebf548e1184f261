/*
 * Checks that app time sessions reach AppDbHelper's pending list only once finished or ended, not
 * when started or paused, and that deletePendingAppTimes empties the list.
 */
package com.ellavel.apptime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.utils.AppDbHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTimeRecordTest {

	@Test
	public void sessionsArePendingOnlyOnceFinished() throws Exception {
		AppDbHelper db = AppDbHelper.getInstance();
		Date appStart = new Date(1700000000000L);
		AppTimeRecord app = new AppTimeRecord(appStart, "app", "0", "0");
		AppTimeRecord article = new AppTimeRecord(new Date(1700000100000L), "article", "42", "net");
		// getPendingAppTimes gives null, not an empty array, when nothing is pending.
		assertNull("started sessions are not pending", db.getPendingAppTimes());

		// Ending with "1" leaves the session out of the pending list.
		app.updateEnd(appStart, new Date(1700000050000L), "1");
		assertNull("a paused session is not pending", db.getPendingAppTimes());

		article.finish(null, new Date(1700000160000L), "42", "0");
		JSONArray pending = db.getPendingAppTimes();
		assertEquals(1, pending.length());
		JSONObject row = pending.getJSONObject(0);
		assertEquals("article", row.getString("type"));
		assertEquals("42", row.getString("aid"));
		assertEquals("net", row.getString("open_mode"));
		// The article ran from 1700000100000 to 1700000160000 ms, so its stored times lie 60000 ms
		// apart.
		assertEquals(60000L, app.dateFormat.parse(row.getString("e_time")).getTime()
				- app.dateFormat.parse(row.getString("s_time")).getTime());

		// Ending the app session with "0" makes it pending as well, giving two rows.
		app.updateEnd(appStart, new Date(1700000200000L), "0");
		assertEquals(2, db.getPendingAppTimes().length());
		// Deleting leaves none, so the result is null again.
		db.deletePendingAppTimes();
		assertNull(db.getPendingAppTimes());
	}
}
