/*
 * Tests the account management screen WeiboGuanliActivity through its single sina row. An unbound
 * account shows the bind button, which opens the binding screen with the bind address. A bound
 * account shows its user name and is unbound through the test server. The row() and buttonImage()
 * helpers read the list's first child and the resource its button image came from.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.weibo.WeboInfoActivityTest;
import com.ixriria.R;
import com.ixriria.TestSupport;
import com.utils.AppDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboGuanliActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		WeboInfoActivityTest.unbound();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	/**
	 * getChildAt(0) needs the list to be laid out, which is why the test makes the activity
	 * visible.
	 */
	private static View row(WeiboGuanliActivity activity) {
		return ((ListView) activity.findViewById(R.id.weiboguanli_list)).getChildAt(0);
	}

	private static int buttonImage(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.st_weibo_xuanze)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void anUnboundAccountOpensTheBindingPageAndABoundOneIsUnbound() throws Exception {
		// visible() attaches the window, so the ListView lays out the row the helpers read.
		ActivityController<WeiboGuanliActivity> controller = Robolectric.buildActivity(WeiboGuanliActivity.class).setup().visible();
		final WeiboGuanliActivity activity = controller.get();
		assertEquals("新浪微博", ((TextView) row(activity).findViewById(R.id.st_weibo_title)).getText().toString());
		assertEquals(R.drawable.wb_bangding_btn, buttonImage(row(activity)));
		row(activity).findViewById(R.id.st_weibo_xuanze).performClick();
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), bind.getComponent().getClassName());
		// The address combines pid, cid, the stored user id and the service name.
		assertEquals("http://news-app.example/wb/bind_v2.php?pid=YOUR_PID&cid=3&uid=u9&sname=sina", bind.getStringExtra("url"));
		assertEquals("sina", bind.getStringExtra("sname"));

		// back from binding: the account is bound on the server and here
		WeboInfoActivityTest.bindSina();
		AppDbHelper.getInstance().updateUsername("sina", "读者甲");
		// The row is refreshed on resume, which is how this screen sees a binding made in another
		// activity.
		controller.pause().resume();
		// Runs the updates the resume posted before the row is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("读者甲", ((TextView) row(activity).findViewById(R.id.st_weibo_title2)).getText().toString());
		assertEquals(R.drawable.wb_qxbangding_btn, buttonImage(row(activity)));

		row(activity).findViewById(R.id.st_weibo_xuanze).performClick();
		// The success toast marks the end of the unbinding. Afterwards the loading view must be
		// hidden, the server row gone and the local mark "false".
		TestSupport.waitFor("the unbinding", () -> ShadowToast.showedToast("解绑成功"));
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals(0, TestSupport.server.table("bindings").size());
		assertEquals("false", AppDbHelper.getInstance().getWebInfo("sina").mark);
		assertEquals(R.drawable.wb_bangding_btn, buttonImage(row(activity)));
		// The second title line is reset to a single space, not to an empty string.
		assertEquals(" ", ((TextView) row(activity).findViewById(R.id.st_weibo_title2)).getText().toString());
	}
}
