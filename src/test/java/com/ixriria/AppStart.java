/*
 * Builds InitActivity and polls until it starts another activity, then builds HomeActivity from
 * that very intent so Home receives whatever Init passes. Home is made visible so its window is
 * laid out with a real size. The run waits for the gallery to fill, prints the shown texts and the
 * gallery rows, then draws the decor view into a bitmap and saves it as a PNG.
 */
package com.ixriria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.ellavel.entity.Listitem;
import com.ixriria.ui.HomeActivity;
import com.ixriria.ui.InitActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users would, on its host here: Robolectric runs InitActivity with the
 * server stand-in running, follows the start to HomeActivity, prints what the home screen shows
 * and writes a picture of it to target/home.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// A lambda cannot assign a local variable, so the started intent is kept in a one-element
		// array.
		final Intent[] next = new Intent[1];
		TestSupport.waitFor("HomeActivity", () -> (next[0] = shadowOf(init).getNextStartedActivity()) != null);
		// visible() attaches the window so the decor view gets a nonzero size; createBitmap throws
		// for a zero width or height.
		final Activity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().visible().get();
		final Gallery gallery = (Gallery) home.findViewById(R.id.top_Gallery);
		TestSupport.waitFor("the home list", () -> gallery.getCount() > 0);

		System.out.println("Home screen texts:");
		printTexts(home.getWindow().getDecorView());
		System.out.println("Gallery items:");
		for (int i = 0; i < gallery.getCount(); i++) {
			Listitem item = (Listitem) gallery.getItemAtPosition(i);
			System.out.println("  " + item.title + " | " + item.u_date + " | " + item.des);
		}
		View root = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen picture: " + png.getAbsolutePath());
		TestSupport.stopServer();
	}

	/**
	 * Walks the view tree depth first and prints each shown TextView that has text; buttons are
	 * printed too, since Button extends TextView.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
