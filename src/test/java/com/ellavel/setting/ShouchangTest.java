/*
 * Exercises the favourites screen Shouchang under Robolectric, with a local test server started
 * for each test. setUp fetches list rows through DataDao, tags an article with list_type "wz" and
 * a work with "sp", and stores both in table listitemfa. It stores a picture in listitempicfa,
 * then builds the activity. The tests read the shown tab's list through list(), switch tabs with
 * tab() and answer confirmation dialogs with answer(). The clicking helpers drain the main looper,
 * so posted work has run before the next assertion.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShouchangTest {
	/**
	 * The favourites stored in setUp, kept so that tests can compare their nid with the rows the
	 * screen shows.
	 */
	Listitem article, works;
	PicItem picture;
	/**
	 * Kept so that tests can pause, resume or recreate the same activity instance that setUp
	 * built.
	 */
	ActivityController<Shouchang> controller;
	Shouchang shouchang;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		AppDbHelper db = AppDbHelper.getInstance();
		// favourites stored as the article, works and picture toggles store them
		article = (Listitem) DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo").list.get(1);
		// The list_type picks the tab. "wz" rows appear on the first tab, which the later counts
		// with list_type='wz' rely on, and "sp" rows appear on the R.id.sp tab.
		article.list_type = "wz";
		db.insertObject(article, "listitemfa");
		works = (Listitem) DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "works", 0, 15, true, "works").list.get(0);
		works.list_type = "sp";
		db.insertObject(works, "listitemfa");
		picture = (PicItem) DataDao.loadRemote("http://content.example/api_v2.php?action=list&sa=", "circle", 0, 16, true).list.get(0);
		db.insertObject(picture, "listitempicfa");
		// setup() runs create, start and resume, so the first tab has already begun loading when a
		// test starts.
		controller = Robolectric.buildActivity(Shouchang.class).setup();
		shouchang = controller.get();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	// The shown tab's list once it holds the given number of rows.
	ListView list(int rows) throws Exception {
		// Polls until the adapter count, less header and footer views, equals rows, so list(0)
		// waits for an emptied list instead of reading a stale one. The view is looked up again on
		// each poll because a tab switch can replace it.
		TestSupport.waitFor(rows + " rows", () -> {
			ListView l = (ListView) shouchang.findViewById(R.id.sc_content).findViewById(R.id.infomationlist);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() - l.getFooterViewsCount() - l.getHeaderViewsCount() == rows;
		});
		return (ListView) shouchang.findViewById(R.id.sc_content).findViewById(R.id.infomationlist);
	}

	void tab(int id) {
		shouchang.findViewById(id).performClick();
		// idle() runs the main looper's queued tasks, which lets the clicked tab's change finish
		// before the caller looks for its list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * button is one of the AlertDialog.BUTTON_ constants, clicked on the most recent dialog; the
	 * looper is then drained so the choice takes effect.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsListTheFavouriteArticlesWorksAndPictures() throws Exception {
		ListView wz = list(1);
		assertEquals(article.nid, ((Listitem) wz.getItemAtPosition(0)).nid);

		tab(R.id.sp);
		ListView sp = list(1);
		assertEquals(works.nid, ((Listitem) sp.getItemAtPosition(0)).nid);

		tab(R.id.tp);
		assertEquals(picture.nid, ((Pictorial) list(1).getItemAtPosition(0)).pic1.nid);
	}

	@Test
	public void longPressAsksThenDeletes() throws Exception {
		ListView wz = list(1);
		// Answering the first long press negatively must keep both listitemfa rows, the article
		// and the work, hence the count of 2.
		wz.getOnItemLongClickListener().onItemLongClick(wz, wz.getChildAt(0), 0, 0);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, DataDao.count("listitemfa", null));
		wz.getOnItemLongClickListener().onItemLongClick(wz, wz.getChildAt(0), 0, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Waits for the first tab to refresh to zero rows after the positive answer deletes the
		// article.
		list(0);
		assertEquals(0, DataDao.count("listitemfa", "list_type='wz'"));

		tab(R.id.tp);
		ListView tp = list(1);
		// Picture rows show Pictorial items in drawitem views, so the long press goes to the first
		// item's view rather than to the row.
		tp.getChildAt(0).findViewById(R.id.drawitem1).performLongClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, DataDao.count("listitempicfa", null));
		// no empty row is left
		list(0);
	}

	@Test
	public void listReloadsAfterTheArticleIsUnfavouritedFromIt() throws Exception {
		ListView wz = list(1);
		// Clicking a favourite row starts the reader with isfav set to true.
		wz.performItemClick(wz.getChildAt(0), 0, 0);
		Intent open = shadowOf(shouchang).getNextStartedActivity();
		assertTrue(open.getBooleanExtra("isfav", false));
		// The favourites screen is paused while the reader runs, so that the resume afterwards
		// triggers the reload this test checks.
		controller.pause();
		ArticleActivity reader = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
		reader.findViewById(R.id.favorite).performClick();
		assertEquals(0, DataDao.count("listitemfa", "list_type='wz'"));
		controller.resume();
		list(0);
	}

	@Test
	public void favouritesOpenedWithTheChangeFlagLeftSetListTheirRows() throws Exception {
		// as un-favouriting a work opened from favourites leaves it until the list resumes
		PreferenceStore.putBooleanPref("isChange", true);
		// Built after the flag is stored, so its creation sees the flag set; it must still list
		// its one row.
		shouchang = Robolectric.buildActivity(Shouchang.class).setup().get();
		list(1);
	}

	@Test
	public void aTurnedPictureTabStillListsItsPicture() throws Exception {
		tab(R.id.tp);
		list(1);
		// recreate() rebuilds the activity, and the list is reached through the first fragment of
		// the new instance, because the tab's list belongs to the recreated screen.
		final ListView tp = (ListView) controller.recreate().get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.infomationlist);
		// Only footers are subtracted here, unlike list(), so the picture tab is expected to have
		// no header on this list.
		TestSupport.waitFor("the picture", () -> tp.getAdapter() != null && tp.getAdapter().getCount() - tp.getFooterViewsCount() == 1);
	}
}
