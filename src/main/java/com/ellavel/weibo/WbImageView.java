/*
 * Same frame as the download variant, but it inflates bigimage_new, hands clicks to
 * ImageViewClickListener and loads uncached images with ImageViewLoadRunnable. setImg draws the
 * thumbnail under the "thumb_" key and shows the marker when a big URL is given.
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

public class WbImageView extends FrameLayout {
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static {
		// inSampleSize 4 decodes at a quarter of each side, so a 1200×800 source comes out
		// 300×200.
		decodeOptions.inSampleSize = 4;
	}
	
	public ImageView thumbImage;
	ImageView pointImage;
	ImageView bigImage;
	View rootView;
	View bigView;
	
	String bigUrl = "";
	public boolean enabled = true;

	public WbImageView(Context context) {
		// Views are looked up only in the attribute constructor, so an instance built here has
		// null child views.
		super(context);
	}
	
	Handler handler=new ImageViewHandler(this);

	public WbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = LayoutInflater.from(context).inflate(R.layout.wb_imageview, this,true);
		
		bigView=LayoutInflater.from(context).inflate(R.layout.bigimage_new, null);
		bigImage = (ImageView) bigView.findViewById(R.id.image);
		
		thumbImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_img);
		pointImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_point);
		
		thumbImage.setOnClickListener(new ImageViewClickListener(this, context));
	}


	final void loadImage(ImageView imageView, String url, String prefix) {
		if ("".equals(url) || url == null)
			return;
		String key = prefix + ImageCache.getFileName(url);
		// Cached files are set and made visible at once. Otherwise the thread is started, and
		// bigImage is tagged with the URL.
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
		Thread thread = new Thread(new ImageViewLoadRunnable(this, url, prefix));
		thread.start();
		bigImage.setTag(url);
	}
	
	public void setImg(String smallUrl, String bigUrl) {
		this.bigUrl = bigUrl;
		loadImage(thumbImage, smallUrl, "thumb_");
		if ("".equals(this.bigUrl) || this.bigUrl == null) {
			this.bigUrl = "";
			return;
		}
		pointImage.setVisibility(View.VISIBLE);
	}
}
