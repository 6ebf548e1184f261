/*
 * Drives ApiClient, DataDao and ImageLoader against the local server started in setUp. The tests
 * cover the user id fetch and its failure with no server, the fields of a version check, and a
 * list page fetch that also fills the listitemarticle cache. They also cover an image download
 * that posts its result to a Handler, and a comment that appears in the next comment list.
 */
package com.ellavel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellavel.entity.Data;
import com.ellavel.entity.DataTransport;
import com.ellavel.entity.Items;
import com.ellavel.entity.Listitem;
import com.ixriria.TestSupport;
import com.utils.ApiUrls;
import com.utils.ImageCache;
import com.utils.ImageLoader;
import com.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

import android.graphics.drawable.BitmapDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own request code against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void fetchUidStoresTheServersUidAndKeepsItForTheSameDevice() {
		// A built but unstarted Activity is enough as the context that fetchUid takes.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ApiClient.fetchUid("YOUR_APP_ID", activity);
		// fetchUid returns nothing that is checked; its result is read back from the set_user
		// preference, and the second call must leave the same value.
		String uid = PreferenceStore.getStringPref("set_user");
		assertFalse(uid.isEmpty());
		ApiClient.fetchUid("YOUR_APP_ID", activity);
		assertEquals(uid, PreferenceStore.getStringPref("set_user"));
	}

	@Test(expected = RuntimeException.class)
	public void fetchUidFailsWithTheServerDown() throws Exception {
		// With no server, fetchUid is expected to throw a RuntimeException.
		TestSupport.stopServer();
		ApiClient.fetchUid("YOUR_APP_ID", Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void checkVersionYieldsTheDialogFields() {
		Version version = ApiClient.checkVersion("com.ixriria");
		assertEquals("1", version.available);
		assertTrue(version.update_url.startsWith("http"));
		assertFalse(version.alert.isEmpty());
		assertNotNull(version.force);
	}

	@Test
	public void listPageIsFetchedAndCached() throws Exception {
		// Page 0 with a size of 15 comes back as 15 list rows, with the head row held apart in
		// obj. Reading the same category through loadArticles then gives the same first title and
		// head nid, which shows the remote load also wrote the cache.
		Data page = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 0, 15, true, "ufo");
		assertEquals(15, page.list.size());
		assertNotNull("head row", page.obj);
		Data cached = DataDao.loadArticles("listitemarticle", "ufo", 0, 15);
		assertEquals(((Items) page.list.get(0)).title, ((Listitem) cached.list.get(0)).title);
		assertEquals(((Listitem) page.obj).nid, ((Listitem) cached.obj).nid);

		// The second page of the same category is partial, between 1 and 14 rows.
		Data second = DataDao.loadRemoteWithExtra(ApiUrls.listUrl, "ufo", 1, 15, false, "ufo");
		assertTrue(second.list.size() > 0 && second.list.size() < 15);
	}

	@Test
	public void imageLoaderDownloadsCachesAndPostsThePicture() throws Exception {
		final Message[] received = new Message[1];
		// The handler runs on the main looper. handleMessage copies the message with
		// Message.obtain, because the looper recycles the original after dispatch.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received[0] = Message.obtain(msg);
			}
		};
		final String url = "http://images.example/ufo/red-101.jpg";
		// "thumb_" is the file name prefix, and the check at the end expects the cached file under
		// image/ with that prefix.
		ImageLoader.download(url, "thumb_", handler);
		TestSupport.waitFor("the picture", () -> received[0] != null);
		assertEquals(10005, received[0].what);
		// The message object carries both the requested url and the decoded drawable.
		DataTransport result = (DataTransport) received[0].obj;
		assertEquals(url, result.url);
		assertNotNull(((BitmapDrawable) result.bit).getBitmap());
		assertTrue(ImageCache.exists("image/thumb_" + ImageCache.getFileName(url)));
	}

	@Test
	public void sentCommentIsInTheNextCommentList() throws Exception {
		// A uid is fetched and stored first, so the comment is sent with one.
		ApiClient.fetchUid("YOUR_APP_ID", Robolectric.buildActivity(Activity.class).get());
		ApiClient.sendComment("□Android客户端", "102", "新评论的内容");
		// The comment reaches the server asynchronously, so the wait checks that the newest row of
		// the comments table carries the sent content.
		TestSupport.waitFor("the comment", () -> TestSupport.server.table("comments").size() > 0
				&& "新评论的内容".equals(last(TestSupport.server.table("comments")).get("content")));
		// The comment list for article 102 is read as PicItem rows, and the comment text is
		// matched in each row's des field.
		List comments = DataDao.loadRemoteList("http://api.example/api_v2.php?action=commentlist&id=102", "", 0,
				100, "", "", com.ellavel.entity.PicItem.class);
		boolean found = false;
		for (Object comment : comments) {
			found |= "新评论的内容".equals(((Items) comment).des);
		}
		assertTrue(found);
	}

	/**
	 * Throws on an empty list; the only caller checks the size is above 0 first.
	 */
	private static Map<String, String> last(List<Map<String, String>> rows) {
		return rows.get(rows.size() - 1);
	}
}
