/*
 * A frame with a thumbnail and a marker icon, built only by the two-argument constructor, which
 * setImg needs. setImg records the large-image URL, loads the "thumb_" thumbnail and shows the
 * marker when a large URL exists. An uncached thumbnail is downloaded on a new thread through
 * ImageDownTask; ImageDownHandler later sets it on the view whose tag matches the URL. A click
 * goes to ImageDownClickListener, which opens BigImageActivity with imageUrl.
 */
package com.ellavel.view;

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
	View contentView;
	public ImageView imageView;
	ImageView pointView;
	View bigImageView;
	ImageView bigImage;
	static BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
	static {
		// 图像压缩比例
		sampleOptions.inSampleSize = 4;
	}
	boolean clickable = true;
	/**
	 * "" means there is no large image; ImageDownClickListener reads this field to decide whether
	 * to react.
	 */
	String imageUrl = "";

	public WbImageDownView(Context context) {
		super(context);
	}
	public WbImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.wb_imageview, this, true);
		bigImageView = LayoutInflater.from(context).inflate(
				R.layout.bigimage_down, null);
		bigImage = (ImageView) bigImageView.findViewById(R.id.image);
		imageView = (ImageView) contentView
				.findViewById(R.id.wb_myimageview_img);
		pointView = (ImageView) contentView
				.findViewById(R.id.wb_myimageview_point);
		imageView.setOnClickListener(new ImageDownClickListener(this,context));
	}
	/**
	 * Field initializers run before the constructor body, so this handler binds to the Looper of
	 * the constructing thread.
	 */
	Handler handler = new ImageDownHandler(this);
	/**
	 * Returns at once for an empty or null URL. A cached file is read synchronously; otherwise a
	 * new thread downloads it. The cache name is the prefix plus ImageCache's file name for the
	 * URL.
	 */
	private void loadImage(ImageView iv, String urlString, String prefix) {
		if ("".equals(urlString) || urlString == null) {
			return;
		}
		String imgName = prefix + ImageCache.getFileName(urlString);
		String filePath = "image/" + imgName;
		if (ImageCache.exists(filePath)) {
			try {
				iv.setImageDrawable(ImageCache.getDrawable(imgName, null));
				iv.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// When this runs on the handler's thread, the result message cannot be handled before
			// this method returns, so the tag set after start is already in place.
			Runnable networkTask = new ImageDownTask(this,urlString, prefix);
			Thread t = new Thread(networkTask);
			t.start();
			// The handler finds its target by this tag, so a download result goes to iv.
			iv.setTag(urlString);
		}
	}
	/**
	 * img is the thumbnail URL and bimg the large one; a null bimg is stored as "".
	 */
	public void setImg(String img, final String bimg) {
		imageUrl = bimg;
		loadImage(imageView, img, "thumb_");
		if (!"".equals(imageUrl) && imageUrl != null) {
			pointView.setVisibility(View.VISIBLE);
		} else {
			imageUrl = "";
		}
	}
}
