/*
 * Tests the home screen against the server started by TestSupport. Each test opens Home and waits
 * with settle until its list loader, first-page loader and update-check threads have ended, so
 * assertions see the finished gallery and any update dialog. Some tests edit rows in the server's
 * tables before opening Home to pick a case, such as a forced update or a date without a time.
 * Others stop the server to see what Home shows from its cache. Dialog buttons go through press,
 * which idles the main looper so listeners and dismissal run.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.entity.Listitem;
import com.ixriria.R;
import com.ixriria.TestSupport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Kept from setUp so tests can edit the server's tables before opening Home.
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

	// Opens Home and waits until its list loaders and its version check have ended.
	private static HomeActivity openHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		settle();
		return home;
	}

	private static void settle() throws Exception {
		// getAllStackTraces lists the live threads; the wait ends once none of them is one of
		// Home's three worker types.
		TestSupport.waitFor("home threads", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive()
				&& (t instanceof HomeLoadThread || t instanceof HomeFirstPageLoadThread || t instanceof UpdateCheckThread)));
	}

	private static Gallery gallery(HomeActivity home) {
		return (Gallery) home.findViewById(R.id.top_Gallery);
	}

	private static String nid(HomeActivity home, int position) {
		return ((Listitem) gallery(home).getItemAtPosition(position)).nid;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	// Dialog buttons run their listener and dismiss through the main looper.
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(HomeActivity home, int id) {
		home.findViewById(id).performClick();
	}

	@Test
	public void galleryShowsTheServersTopArticlesThenTheCachedOnesWhenTheServerIsDown() throws Exception {
		HomeActivity home = openHome();
		assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
		// The first page holds eight articles, and the dot row has one dot per article.
		assertEquals(8, gallery(home).getCount());
		final View page = gallery(home).getSelectedView();
		assertEquals("贵州上空的发光体", text(page, R.id.head_text));
		assertEquals("2012-11-29", text(page, R.id.head_time));
		assertFalse(text(page, R.id.item_des).isEmpty());
		assertEquals(8, ((LinearLayout) page.findViewById(R.id.yuandian)).getChildCount());
		TestSupport.waitFor("the picture", () -> ((ImageView) page.findViewById(R.id.head_image)).getDrawable() != null);

		// With the server down, a new Home fills the gallery from what the first load cached:
		// still eight articles, starting at 101.
		TestSupport.stopServer();
		HomeActivity offline = openHome();
		assertEquals(8, gallery(offline).getCount());
		assertEquals("101", nid(offline, 0));
		assertEquals(View.GONE, offline.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void rightArrowLoadsTheNextPageOfEightAndLeftReloadsTheFirst() throws Exception {
		HomeActivity home = openHome();
		// The second page has only two articles, 302 and 401; the left arrow loads the first page
		// of eight again.
		click(home, R.id.right);
		settle();
		assertEquals(2, gallery(home).getCount());
		assertEquals("302", nid(home, 0));
		assertEquals("401", nid(home, 1));
		click(home, R.id.left);
		settle();
		assertEquals(8, gallery(home).getCount());
		assertEquals("101", nid(home, 0));
	}

	@Test
	public void tappingAnItemOpensItsArticleAndNextGoesOnFromIt() throws Exception {
		HomeActivity home = openHome();
		// The intent carries the tapped position as current_index along with its item, and the
		// reader's next button moves on to the following gallery item, 104.
		gallery(home).performItemClick(null, 2, 2);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(2, article.getIntExtra("current_index", -1));
		assertEquals("103", ((Listitem) article.getSerializableExtra("item")).nid);

		final ArticleActivity reader = Robolectric.buildActivity(ArticleActivity.class, article).setup().get();
		reader.findViewById(R.id.nextbtn).performClick();
		assertEquals("104", reader.item.nid);
		TestSupport.waitFor("the next article", () -> String.valueOf(shadowOf(reader.webView).getLastLoadedUrl()).contains("id=104"));
	}

	@Test
	public void optionalUpdateDialogCancelsOrOpensTheUpdateUrl() throws Exception {
		// With the server's versions as they start, Home offers an optional update; the negative
		// button closes the dialog without starting anything.
		HomeActivity first = openHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本1.1.0：新增图集和评论功能，建议更新。", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(first).getNextStartedActivity());

		// A second Home shows the dialog again, and its positive button opens the newest version's
		// update_url with ACTION_VIEW.
		HomeActivity home = openHome();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级版本", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent update = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://news.example/app/ixriria-1.1.0.apk", update.getDataString());
	}

	@Test
	public void forcedUpdateOffersOnlyUpgradeAndNoDialogWhenCurrentOrUnreachable() throws Exception {
		List<Map<String, String>> versions = server.table("versions");
		// A copy of row 1 marked force=1 with a higher version is appended, so it becomes the
		// newest.
		Map<String, String> forced = new LinkedHashMap<String, String>(versions.get(1));
		forced.put("ver", "1.2.0");
		forced.put("update_url", "http://news.example/app/ixriria-1.2.0.apk");
		forced.put("force", "1");
		versions.add(forced);
		HomeActivity home = openHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A forced update prefixes its alert, hides the positive button and puts the upgrade on
		// the negative one.
		assertEquals("有新版本了\n" + forced.get("alert"), shadowOf(dialog).getMessage().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals("升级版本", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("http://news.example/app/ixriria-1.2.0.apk", shadowOf(home).getNextStartedActivity().getDataString());

		// With only row 0 left there is no newer version, so no dialog is made and the latest
		// dialog is still the forced one; the same holds when the server can't be reached.
		versions.subList(1, versions.size()).clear();
		openHome();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		TestSupport.stopServer();
		openHome();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void buttonsOpenSettingsAndTheTabsAndBackAsksBeforeExiting() throws Exception {
		HomeActivity home = openHome();
		click(home, R.id.setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Each tab button starts MainActivity with its own id as type and its moving view's id as
		// move.
		int[][] parts = { { R.id.main_part1, R.id.main_part1_move }, { R.id.main_part2, R.id.main_part2_move },
				{ R.id.main_part3, R.id.main_part3_move }, { R.id.main_part4, R.id.main_part4_move } };
		for (int[] part : parts) {
			click(home, part[0]);
			Intent tab = shadowOf(home).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
			assertEquals(part[0], tab.getIntExtra("type", 0));
			assertEquals(part[1], tab.getIntExtra("move", 0));
		}

		// Back is consumed and asks first: the negative answer keeps Home open and the positive
		// one finishes it.
		assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出星河应用?", shadowOf(exit).getMessage().toString());
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void rotationRecreatesHomeAndOnlyTheExitEndsTheProcess() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		// Recreating Home, as on rotation, reloads the gallery without killing the process. The
		// process is killed only after the exit dialog's positive answer and destroy.
		controller.recreate();
		settle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(8, gallery(controller.get()).getCount());
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aDateWithoutATimeShowsWhole() throws Exception {
		// Row 101 gets an adddate with no time part, and the time view shows that value whole.
		for (Map<String, String> row : server.table("lists")) {
			if ("101".equals(row.get("id"))) {
				row.put("adddate", "2012-11-29");
			}
		}
		HomeActivity home = openHome();
		assertEquals("2012-11-29", text(gallery(home).getSelectedView(), R.id.head_time));
	}
}
