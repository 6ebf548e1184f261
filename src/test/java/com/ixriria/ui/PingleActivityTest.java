/*
 * Robolectric tests of PingleActivity, the comment entry screen. The first test opens it from
 * ArticleActivity's comment button with an account bound through
 * WeibofenxiangActivityTest.bindSina(). It then checks the stored preferences, the server's
 * comments table, the success toast, and that PingLeLookActivity lists the new comment first. The
 * second test checks the refusal of empty input and the 140-character cap, with maxCountText
 * counting down to 0.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellavel.entity.PicItem;
import com.ellavel.setting.WeibofenxiangActivityTest;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PingleActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	@Test
	public void aSentCommentReachesTheServerAndShowsInTheList() throws Exception {
		ArticleActivity article = ArticleActivityTest.openFromHome(1);
		WeibofenxiangActivityTest.bindSina();
		article.findViewById(R.id.article_pinglun_btn).performClick();
		Intent intent = shadowOf(article).getNextStartedActivity();
		PingleActivity pingle = Robolectric.buildActivity(PingleActivity.class, intent).setup().get();
		pingle.commentInput.append("雷达记录值得再看一遍");
		pingle.commitButton.performClick();
		// The screen finishes right after the click, before the server's reply arrives.
		assertTrue(pingle.isFinishing());
		// the bound account's user info is read
		assertEquals("2100000002", PreferenceStore.getStringPref("userid"));
		assertEquals("读者甲", PreferenceStore.getStringPref("name"));
		List<Map<String, String>> comments = TestSupport.server.table("comments");
		// The success toast comes with the server's reply, so the test waits for it before reading
		// the sent row.
		TestSupport.waitFor("the comment", () -> ShadowToast.showedToast("评论成功"));
		// The last row is the comment just sent.
		Map<String, String> sent = comments.get(comments.size() - 1);
		// The article id, the content and the name field are joined so that one assertion checks
		// all three. The name is fixed client text, not the user's name.
		assertEquals("102 雷达记录值得再看一遍 □Android客户端", sent.get("id") + " " + sent.get("content") + " " + sent.get("name"));

		PingLeLookActivity look = PingLeLookActivityTest.open(new Intent().putExtra("wzid", "102"));
		// The new comment appears first in the list.
		assertEquals("雷达记录值得再看一遍", ((PicItem) look.contentList.getAdapter().getItem(0)).des);
	}

	@Test
	public void emptyIsRefusedAndPast140TheTextIsCutBack() throws Exception {
		AppDbHelper.getInstance().insertDefaultWeibo(); // as the home screen has done
		PingleActivity pingle = Robolectric.buildActivity(PingleActivity.class, new Intent().putExtra("wzid", "102")).setup().get();
		// With empty input, the click only shows a toast and the screen stays open.
		pingle.commitButton.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(pingle.isFinishing());
		// A 140-char array of '\0' has each char replaced, which gives 140 copies of one
		// character.
		pingle.commentInput.append(new String(new char[140]).replace('\0', '字'));
		// maxCountText shows the characters left: 140 typed leaves 0.
		assertEquals("0", pingle.maxCountText.getText().toString());
		pingle.commentInput.append("多");
		// A 141st character is cut back, so the length stays 140 and the count stays 0.
		assertEquals(140, pingle.commentInput.getText().length());
		assertEquals("0", pingle.maxCountText.getText().toString());
	}
}
