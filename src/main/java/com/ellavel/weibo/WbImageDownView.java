/*
 * Frame that shows a post thumbnail and, when a larger image URL exists, a marker image. The
 * attribute constructor inflates wb_imageview into itself plus a detached bigimage_down view, and
 * it hands thumbnail clicks to DownViewClickListener. setImg stores bigUrl and calls loadImage,
 * which draws a cached file directly or starts a DownViewLoadRunnable thread with this view.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixriria.R;
import com.utils.ImageCache;

import java.io.IOException;

public class WbImageDownView extends FrameLayout {
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static {
		// Asks the decoder for a quarter of the width and height, one sixteenth of the pixels.
		decodeOptions.inSampleSize = 4;
	}
	
	public ImageView thumbImage;
	ImageView pointImage;
	ImageView bigImage;
	View rootView;
	View bigView;
	String bigUrl = "";
	boolean enabled = true;

	public WbImageDownView(Context context) {
		// Only the attribute constructor inflates the layout and finds the child views; with this
		// one they remain null.
		super(context);
	}
	
	Handler handler=new DownViewHandler(this);

	public WbImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = LayoutInflater.from(context).inflate(R.layout.wb_imageview, this,true);
		
		bigView=LayoutInflater.from(context).inflate(R.layout.bigimage_down, null);
		bigImage = (ImageView) bigView.findViewById(R.id.image);
		
		thumbImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_img);
		pointImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_point);
		
		thumbImage.setOnClickListener(new DownViewClickListener(this, context));
	}


	private void loadImage(ImageView imageView, String url, String prefix) {
		if ("".equals(url) || url == null)
			return;
		String key = prefix + ImageCache.getFileName(url);
		// On a cache hit the drawable is set synchronously. On a miss the thread is started, and
		// bigImage, not the target view, is tagged with the URL.
		if (ImageCache.exists("image/" + key)) {
			try {
				imageView.setImageDrawable(ImageCache.getDrawable(key, null));
				imageView.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// 加载图片.
		Thread thread = new Thread(new DownViewLoadRunnable(this, url, prefix));
		thread.start();
		bigImage.setTag(url);
	}
	
	public void setImg(String smallUrl, String bigUrl) {
		this.bigUrl = bigUrl;
		loadImage(thumbImage, smallUrl, "thumb_");
		// A null or empty bigUrl is stored as "", and the marker is left as it was; any other
		// value makes the marker visible.
		if ("".equals(this.bigUrl) || this.bigUrl == null) {
			this.bigUrl = "";
			return;
		}
		pointImage.setVisibility(View.VISIBLE);
	}
}
