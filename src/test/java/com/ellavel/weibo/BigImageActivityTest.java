/*
 * Tests the large picture screen BigImageActivity, which downloads the picture named by the path
 * extra and saves it when the download button is pressed. For a path the test server lacks, the
 * progress bar stays shown and saving is refused with draw_load_toast. A picture the server has
 * sets bitmap, shows the image and hides the progress bar. Saving then writes it under
 * ImageCache.cacheDir plus "images" and names that folder in a toast.
 */
package com.ellavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.ImageCache;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void thePictureShowsAfterItsDownloadAndIsSaved() throws Exception {
		// a picture the server does not have never loads: saving it is refused
		final BigImageActivity missing = Robolectric.buildActivity(BigImageActivity.class,
				new Intent().putExtra("path", "http://images.example/wb/none-1o.jpg")).setup().get();
		missing.findViewById(R.id.down_btn).performClick();
		// The toast is waited for because the click may post it later.
		TestSupport.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
		assertEquals(missing.getString(R.string.draw_load_toast), ShadowToast.getTextOfLatestToast());
		// The progress bar stays visible, since the failed download never replaced it with the
		// image.
		assertEquals(View.VISIBLE, missing.findViewById(R.id.ProgressBar).getVisibility());

		String url = "http://images.example/wb/red-1o.jpg";
		final BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class,
				new Intent().putExtra("path", url)).setup().get();
		// bitmap is set once the download completes, which is the signal that the picture is
		// shown.
		TestSupport.waitFor("the picture", () -> activity.bitmap != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.show_img).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ProgressBar).getVisibility());
		assertNotNull(activity.imageView.getDrawable());

		activity.findViewById(R.id.down_btn).performClick();
		// String.valueOf keeps the check from failing on a null text before any toast has been
		// shown.
		TestSupport.waitFor("the saved toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(activity.getString(R.string.has_saved_local)));
		assertEquals(activity.getString(R.string.has_saved_local) + ImageCache.cacheDir + "images", ShadowToast.getTextOfLatestToast());
		// The saved file is named by ImageCache.getFileName for the url, inside the images folder
		// named in the toast.
		File saved = new File(ImageCache.cacheDir + "images/" + ImageCache.getFileName(url));
		assertTrue(saved.length() > 0);
	}
}
