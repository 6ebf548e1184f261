/*
 * Robolectric tests of SettingActivity: the text size label, the rows that open other screens, the
 * key that closes it, and the clear-cache row. The size test stores "set_text" values 1 to 3 in
 * PreferenceStore and builds a new activity for each value to read the label. The cache test sets
 * up a favourite row, a cached html page and cached article rows. It then checks that clearing
 * removes the page and the article rows but keeps the favourite.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ellavel.dao.DataDao;
import com.ellavel.entity.Listitem;
import com.ellavel.setting.FeedBack;
import com.ellavel.setting.Shouchang;
import com.ellavel.setting.TextSize;
import com.ellavel.setting.Version;
import com.ellavel.setting.WeiboGuanliActivity;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.PreferenceStore;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void labelShowsTheStoredSizeAndEachRowOpensItsScreen() {
		// a new install has no size stored and shows the middle one
		String[] labels = { "中", "小", "中", "大" };
		SettingActivity setting = null;
		for (int size = 0; size <= 3; size++) {
			// Nothing is stored for size 0, so the default label is checked.
			if (size > 0)
				PreferenceStore.putIntPref("set_text", size);
			setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
			assertEquals(labels[size], ((TextView) setting.findViewById(R.id.textsize)).getText().toString());
		}
		// The rows and screens arrays are parallel: the row at each index opens the screen class
		// at the same index.
		int[] rows = { R.id.setting_txt_size, R.id.setting_cancel, R.id.setting_collect, R.id.setting_version, R.id.setting_suggest };
		Class<?>[] screens = { TextSize.class, WeiboGuanliActivity.class, Shouchang.class, Version.class, FeedBack.class };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			// Each click's intent is consumed here, so the next loop pass reads only its own.
			assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
		// any key closes the screen
		setting.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void clearCacheDropsCachedListsAndPagesButKeepsFavourites() throws Exception {
		// The first item of the "ufo" list is loaded from the server; this load also fills the
		// cached article rows checked below.
		Listitem favourite = (Listitem) DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo").list.get(0);
		favourite.list_type = "wz";
		// The favourites table is emptied first, so exactly one row is there before clearing.
		AppDbHelper.getInstance().deleteRows("listitemfa", null, null);
		AppDbHelper.getInstance().insertObject(favourite, "listitemfa");
		// Cached pages are stored under html/ in the image cache directory, named by the item's
		// nid.
		File cachedPage = new File(ImageCache.cacheDir + "html/" + favourite.nid + ".html");
		try (FileWriter out = new FileWriter(cachedPage)) {
			out.write("<html></html>");
		}
		// This checks there are cached article rows to drop, so the zero after clearing shows that
		// something was removed.
		assertTrue(DataDao.count("listitemarticle", null) > 0);

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_clear).performClick();
		assertEquals(setting.getString(R.string.setting_cleanup), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DataDao.count("listitemarticle", null));
		assertFalse(cachedPage.exists());
		// Only the inserted favourite remains after the clear.
		assertEquals(1, DataDao.count("listitemfa", null));
	}
}
