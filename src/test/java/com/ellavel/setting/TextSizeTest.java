/*
 * Checks the text size screen TextSize and how the chosen size reaches the article and works
 * readers. eachSizeIsStoredAndShown clicks the three size buttons in turn and checks the stored
 * set_text preference and the backgrounds the screen sets. articlesAndWorksUseTheChosenSize stores
 * the large size, then opens an article and a works page against the test server to see that size
 * applied.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiClient;
import com.ellavel.dao.DataDao;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.WorksActivity;
import com.utils.ApiUrls;
import com.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSizeTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * Returns the drawable resource id that the view's background was created from, so backgrounds
	 * can be compared as resource ids.
	 */
	static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachSizeIsStoredAndShown() {
		TextSize textSize = Robolectric.buildActivity(TextSize.class).setup().get();
		int[] buttons = { R.id.samll, R.id.middle, R.id.big };
		// Each pair holds the chosen button's highlighted background and the preview picture for
		// that size, in the same order as buttons.
		int[][] shown = { { R.drawable.small_h, R.drawable.fontsize_small2x2 }, { R.drawable.middle_h, R.drawable.fontsize_middle2x },
				{ R.drawable.big_h, R.drawable.fontsize_large2x2 } };
		int[] normal = { R.drawable.small_n, R.drawable.middle_n, R.drawable.big_n };
		// nothing stored yet: middle is shown as chosen, as after choosing it
		assertEquals(R.drawable.middle_h, background(textSize, R.id.middle));
		assertEquals(normal[0] + " " + normal[2] + " " + shown[1][1],
				background(textSize, R.id.samll) + " " + background(textSize, R.id.big) + " " + background(textSize, R.id.pic));
		// Button i stores i + 1, so small is 1, middle 2 and big 3.
		for (int i = 0; i < 3; i++) {
			textSize.findViewById(buttons[i]).performClick();
			assertEquals(i + 1, PreferenceStore.getIntPref("set_text"));
			assertEquals(shown[i][0], background(textSize, buttons[i]));
			assertEquals(shown[i][1], background(textSize, R.id.pic));
			// the previous choice is reset, and a new screen shows the stored size
			assertEquals(normal[(i + 2) % 3], background(textSize, buttons[(i + 2) % 3]));
			// A newly built screen reads set_text back, so its preview must match the size just
			// stored.
			assertEquals(shown[i][1], background(Robolectric.buildActivity(TextSize.class).setup().get(), R.id.pic));
		}
	}

	@Test
	public void articlesAndWorksUseTheChosenSize() throws Exception {
		ApiClient.fetchUid("YOUR_PID", Robolectric.buildActivity(Activity.class).get());
		TextSize textSize = Robolectric.buildActivity(TextSize.class).setup().get();
		textSize.findViewById(R.id.big).performClick();
		textSize.findViewById(R.id.back).performClick();
		// The back button finishes the screen.
		assertTrue(textSize.isFinishing());

		Object article = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo").list.get(0);
		ArticleActivity reader = Robolectric.buildActivity(ArticleActivity.class,
				new Intent().putExtra("item", (java.io.Serializable) article)).setup().get();
		String url = shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl();
		// The big size reaches the article as fontsize=b in the address loaded into its WebView.
		assertTrue(url, url.contains("&fontsize=b&"));

		// WorksActivity takes its pages from ShareApplication.pendingList, so the list is set
		// before the activity is built.
		ShareApplication.pendingList = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "works", 0, 15, true, "works").list;
		WorksActivity works = Robolectric.buildActivity(WorksActivity.class).setup().get();
		View page = works.findViewById(R.id.pager);
		TextView des = (TextView) page.findViewById(R.id.item_des);
		// getTextSize() returns pixels, so the expected 18sp is multiplied by scaledDensity and
		// compared within 0.01.
		assertEquals(18f * works.getResources().getDisplayMetrics().scaledDensity, des.getTextSize(), 0.01f);
	}
}
