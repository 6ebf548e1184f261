package com.ixriria.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriria.R;
import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.zoom.GestureImageView;
import com.utils.ImageDownloader;
import com.utils.ImageLoader;
import com.utils.NetworkUtils;

/**
 * One page of the image pager. The image index travels in the argument bundle under "resId".
 */
public class ImageDetailFragment extends Fragment {
	/**
	 * Static: each constructor call overwrites it, so every fragment uses the pager given last.
	 */
	static ImageDetailViewPager sharedPager;

	/**
	 * One handler shared by all fragments for every download.
	 */
	static Handler imageHandler = new ImageDetailImageHandler();
	private int resIndex;
	private ImageLoader loader;
	private GestureImageView imageView;
	private ImageDetailActivity activity;

	public ImageDetailFragment(ImageDetailViewPager pager, ImageDetailActivity act) {
		this.sharedPager = pager;
		this.activity = act;
	}

	public static ImageDetailFragment newInstance(int imageNum, ImageDetailViewPager pager, ImageDetailActivity act) {
		final ImageDetailFragment f = new ImageDetailFragment(pager, act);
		final Bundle args = new Bundle();
		args.putInt("resId", imageNum);
		f.f(args);
		return f;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (GestureImageView) v.findViewById(R.id.imageView);
		imageView.setViewPager(sharedPager);
		imageView.setOnPageChangeCallback(activity);

		return v;

	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// Without an argument bundle the index is -1.
		resIndex = g() != null ? g().getInt("resId") : -1;

	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Loading happens only when h() is an ImageDetailActivity. The view's tag holds the same
		// URL string passed to download.
		if (ImageDetailActivity.class.isInstance(h())) {
			loader = ((ImageDetailActivity) h()).getImageLoader();
			imageView.setTag(loader.getAdapter().getItem(resIndex).toString());
			ImageDownloader.download(loader.getAdapter().getItem(resIndex).toString(), imageHandler, "");
		}

		// Pass clicks on the ImageView to the parent activity to handle
		if (View.OnClickListener.class.isInstance(h()) && NetworkUtils.canHandleClicks()) {
			imageView.setOnClickListener((View.OnClickListener) h());
		}
	}

	public void recycleImage() {
		ImageLoader.cancelLoad(imageView);
		imageView.setImageResource(R.drawable.pic_default);
		// After this the fragment holds no view, so a second call throws NullPointerException.
		imageView = null;
	}
}
