/*
 * Tests the FeedBack screen. A send posts suggest, email and client_ver to the server's feedback
 * table, shows the start and success toasts, finishes the screen and clears the drafts. An empty
 * form and a 1001-character suggestion are refused before sending, blank text is refused by the
 * server, and with the server down the failure toast shows and the screen stays open. Leaving by
 * the back button or the back key keeps the drafts for the next open.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.ellavel.app.ShareApplication;
import com.ixriria.R;
import com.ixriria.TestSupport;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	/**
	 * The server from setUp, whose feedback table the checks read.
	 */
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// no drafts kept from an earlier screen
		ShareApplication.userFbKey = "user_fb";
		ShareApplication.userEmailKey = "user_email";
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	static FeedBack open(String suggestion, String contact) {
		// Setup runs before the fields are filled, so any draft restored into them is overwritten.
		FeedBack feedBack = Robolectric.buildActivity(FeedBack.class).setup().get();
		((EditText) feedBack.findViewById(R.id.suggest_info)).setText(suggestion);
		((EditText) feedBack.findViewById(R.id.qq_info)).setText(contact);
		return feedBack;
	}

	static String text(FeedBack feedBack, int id) {
		return ((EditText) feedBack.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackIsSentAndTheDraftsClear() throws Exception {
		FeedBack feedBack = open("希望增加夜间模式", "12345@qq.com");
		feedBack.findViewById(R.id.send).performClick();
		assertEquals(feedBack.getString(R.string.start_send_message), ShadowToast.getTextOfLatestToast());
		// The screen finishes only once the server has replied, so the wait is on isFinishing.
		TestSupport.waitFor("the reply", feedBack::isFinishing);
		assertEquals(feedBack.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = server.table("feedback").get(0);
		assertEquals("希望增加夜间模式", sent.get("suggest"));
		assertEquals("12345@qq.com", sent.get("email"));
		assertEquals("1.0.0", sent.get("client_ver"));
		// A fresh screen after a successful send must show both fields empty, checked as one
		// joined string.
		FeedBack next = Robolectric.buildActivity(FeedBack.class).setup().get();
		assertEquals("", text(next, R.id.suggest_info) + text(next, R.id.qq_info));
	}

	@Test
	public void emptyAndOverlongAreRefusedAndAFailureSaysSo() throws Exception {
		FeedBack feedBack = open("", "");
		feedBack.findViewById(R.id.send).performClick();
		assertEquals(feedBack.getString(R.string.data_not_null), ShadowToast.getTextOfLatestToast());
		// 1001 characters is refused with suggest_range_limit, and, like the empty form, never
		// reaches the server.
		char[] words = new char[1001];
		Arrays.fill(words, '字');
		((EditText) feedBack.findViewById(R.id.suggest_info)).setText(new String(words));
		feedBack.findViewById(R.id.send).performClick();
		assertEquals(feedBack.getString(R.string.suggest_range_limit), ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("feedback").isEmpty());
		// blank text passes the app's check; the server refuses it with code 0
		((EditText) feedBack.findViewById(R.id.suggest_info)).setText("   ");
		feedBack.findViewById(R.id.send).performClick();
		TestSupport.waitFor("the reply", () -> feedBack.getString(R.string.send_failure).equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped, the send_failure toast appears as well, and the screen must
		// stay open.
		TestSupport.stopServer();
		((EditText) feedBack.findViewById(R.id.suggest_info)).setText("意见");
		feedBack.findViewById(R.id.send).performClick();
		TestSupport.waitFor("the failure", () -> feedBack.getString(R.string.send_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedBack.isFinishing());
	}

	@Test
	public void backKeepsTheDrafts() {
		FeedBack feedBack = open("草稿", "qq 123");
		// The back button finishes the screen, and the next open restores both fields as typed.
		feedBack.findViewById(R.id.back).performClick();
		assertTrue(feedBack.isFinishing());
		FeedBack again = Robolectric.buildActivity(FeedBack.class).setup().get();
		assertEquals("草稿/qq 123", text(again, R.id.suggest_info) + "/" + text(again, R.id.qq_info));
		((EditText) again.findViewById(R.id.suggest_info)).setText("草稿二");
		// The back key also keeps the latest edit, so the third open shows the changed suggestion.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals("草稿二", text(Robolectric.buildActivity(FeedBack.class).setup().get(), R.id.suggest_info));
	}
}
