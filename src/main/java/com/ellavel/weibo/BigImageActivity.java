/*
 * Full-screen viewer for one image whose URL arrives in the "path" extra. onCreate inflates the
 * layout, sends clicks on the progress view to BigImageClickListener, reads the screen metrics and
 * asks loadImage for the "bmiddle_" variant. A cached copy is shown at once. Otherwise a
 * background ImageSaveRunnable is started with this activity. showbigimage serves the download
 * button by saving the current bitmap under path.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixriria.R;
import com.utils.ImageCache;
import com.utils.NetworkUtils;

import java.io.IOException;

public class BigImageActivity extends Activity {

	String path;
	DisplayMetrics metrics;
	ImageView imageView;
	Bitmap bitmap;
	public static boolean showImage=true;

	int mode = 0;
	PointF startPoint = new PointF();
	PointF lastPoint= new PointF();
	PointF midPoint = new PointF();

	float lastdist = 1f;
	float scale=1.0f;
	View progressView=null;
	Handler handler=new BigImageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimageview);
		progressView=findViewById(R.id.ProgressBar);
		progressView.setOnClickListener(new BigImageClickListener(this));
		Bundle bundle=getIntent().getExtras();
		if(null!=bundle)
		{
			// Without extras, path stays null, and loadImage then returns without showing
			// anything.
			path=bundle.getString("path");
		}
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageView = (ImageView) findViewById(R.id.show_img);
		loadImage(path,"bmiddle_");
	}


	private void loadImage(String url, String prefix) {
		if ("".equals(url) || url == null)
			return;
		// The cache key joins the size prefix to ImageCache's file name for the URL, and existence
		// is checked under "image/", so each size of one URL is cached separately.
		String key = prefix + ImageCache.getFileName(url);
		if (ImageCache.exists("image/" + key)) {
			try {
				// The cast relies on the cache returning a BitmapDrawable. Keeping the Bitmap in
				// the field is what lets the download button save it later.
				bitmap = ((BitmapDrawable) ImageCache.getDrawable(key,"")).getBitmap();
				// The spinner is hidden and the image revealed only on this cache-hit path.
				progressView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				showBitmap(bitmap);
				imageView.invalidate();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// 加载图片.
		ImageSaveRunnable isr = new ImageSaveRunnable(this, url, prefix);
		Thread thread = new Thread(isr);
		thread.start();
		imageView.setTag(url);
	}

	public void showBitmap(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Only the download button acts here. While bitmap is null it asks the user to wait; otherwise
	 * it saves and names the folder ImageCache.cacheDir + "images".
	 */
	public void showbigimage(View v) {
		Resources res = getResources();
		switch (v.getId()) {
		case R.id.down_btn:
			// In this file, bitmap is assigned only by loadImage on a cache hit. While it is null
			// there is nothing to save, so the user gets a toast instead.
			if (bitmap == null) {
				NetworkUtils.showToast(R.string.draw_load_toast);
				return;
			}
			ImageCache.saveBitmap(bitmap, path);
			NetworkUtils.showToast(res.getString(R.string.has_saved_local)+ ImageCache.cacheDir + "images");
			break;
		default:
			break;
		}
	}
}
