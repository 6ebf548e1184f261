/*
 * Robolectric tests of ReporterActivity, a form that sends a text report with an optional photo.
 * setUp starts a server and a fresh activity. fill sets the comment, name and phone fields, and
 * send clicks the title bar's right button and waits until the loading view is GONE. pick opens
 * the photo dialog and returns the intent it started for a result. The tests check the toast,
 * whether the screen finishes, and the rows in the server's uploads table, across field checks, a
 * refusal and a missing server.
 */
package com.ixriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixriria.R;
import com.ixriria.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReporterActivityTest {
	StandInServer server;
	ReporterActivity reporter;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		reporter = Robolectric.buildActivity(ReporterActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.stopServer();
	}

	void fill(String comment, String name, String phone) {
		((EditText) reporter.findViewById(R.id.baoliao_comments)).setText(comment);
		((EditText) reporter.findViewById(R.id.baoliao_name_text)).setText(name);
		((EditText) reporter.findViewById(R.id.baoliao_phone_text)).setText(phone);
	}

	// Sends the form and waits for the handler to hide the loading overlay.
	void send() throws Exception {
		reporter.findViewById(R.id.common_title_right_btn).performClick();
		// The wait also ends when validation refuses the form, because the loading view is GONE
		// then as well.
		TestSupport.waitFor("the reply", () -> reporter.findViewById(R.id.loading).getVisibility() == View.GONE);
	}

	// Picks the photo dialog's button; returns the request it started.
	Intent pick(int button, int requestCode) throws Exception {
		reporter.findViewById(R.id.baoliao_image).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// The dialog click posts work to the main looper, which must run before the started intent
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult request = shadowOf(reporter).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		return request.intent;
	}

	/**
	 * Writes a 40 by 40 PNG, creating parent directories first, and returns the same File.
	 */
	static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	Bitmap shown() {
		// The cast fails if the ImageView holds anything other than a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) reporter.findViewById(R.id.baoliao_image)).getDrawable()).getBitmap();
	}

	@Test
	public void reportWithoutPictureIsUploadedAndTheScreenCloses() throws Exception {
		fill("小区门口有积水", "张三", "13800138000");
		send();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reporter.isFinishing());
		Map<String, String> upload = server.table("uploads").get(0);
		// With no picture, the filename is empty, which is why the expected string ends in a
		// space.
		assertEquals("小区门口有积水 13800138000 ", upload.get("dec") + " " + upload.get("sjhm") + " " + upload.get("filename"));
	}

	@Test
	public void cameraOrAlbumPictureIsShownAndUploadedAsJpeg() throws Exception {
		// The negative button starts the camera with request code 2.
		Intent camera = pick(AlertDialog.BUTTON_NEGATIVE, 2);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file is written where the camera intent asked for output, so the result handler
		// finds it there.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(reporter).receiveResult(camera, Activity.RESULT_OK, null);
		// read at a quarter of its size
		assertEquals(10, shown().getWidth());

		// The positive button starts the album pick with request code 1.
		Intent album = pick(AlertDialog.BUTTON_POSITIVE, 1);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri chosen = Uri.fromFile(picture(new File(reporter.getCacheDir(), "album.png")));
		shadowOf(reporter).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
		// The bitmap kept in selectedBitmap is the very object the ImageView shows.
		assertSame(reporter.selectedBitmap, shown());
		fill("有图为证", "李四", "13900139000");
		send();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> upload = server.table("uploads").get(0);
		// The upload uses the fixed name test.jpg even though the picked file is a PNG.
		assertEquals("test.jpg", upload.get("filename"));
		// JPEG data begins with FF D8
		assertTrue(upload.get("filedata").startsWith("\u00ff\u00d8"));
	}

	@Test
	public void eachMissingFieldIsNamedAndNothingIsSent() throws Exception {
		// Each case breaks one field. In the third case the phone has ten digits, not eleven.
		String[][] cases = { { "", "张三", "13800138000", "评论内容不能为空" }, { "内容", "", "13800138000", "请输入用户名" },
				{ "内容", "张三", "1380013800", "正确输入手机号码" } };
		for (String[] c : cases) {
			fill(c[0], c[1], c[2]);
			send();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(reporter.isFinishing());
		// None of the three refused forms reached the server.
		assertTrue(server.table("uploads").isEmpty());
	}

	@Test
	public void refusalOrNoServerSaysSendFailure() throws Exception {
		// eleven characters pass the app's check; the server wants eleven digits
		fill("内容", "张三", "1380013800x");
		send();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		// A refused upload also closes the screen.
		assertTrue(reporter.isFinishing());

		// The first screen has finished, so a new one is built for the second case.
		reporter = Robolectric.buildActivity(ReporterActivity.class).setup().get();
		// no server: the upload fails
		TestSupport.stopServer();
		fill("内容", "张三", "13800138000");
		send();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertTrue(reporter.isFinishing());
		// server still refers to the first server, whose uploads stayed empty because it refused
		// the report.
		assertTrue(server.table("uploads").isEmpty());
	}
}
