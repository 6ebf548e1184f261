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
import com.utils.ImageLoader;
import com.utils.NetworkUtils;

/**
 * One page of the image pager. The image index travels in the argument bundle under "resId".
 */
public class ImageDetailFragment extends Fragment {
	/**
	 * Static: each constructor call or re-created page overwrites it, so every fragment uses the
	 * pager given last.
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

	/**
	 * Used by the system when it re-creates the page; the index comes back with the arguments.
	 */
	public ImageDetailFragment() {
	}

	public ImageDetailFragment(ImageDetailViewPager pager, ImageDetailActivity act) {
		this.sharedPager = pager;
		this.activity = act;
	}

	public static ImageDetailFragment newInstance(int imageNum, ImageDetailViewPager pager, ImageDetailActivity act) {
		final ImageDetailFragment f = new ImageDetailFragment(pager, act);
		final Bundle args = new Bundle();
		args.putInt("resId", imageNum);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (GestureImageView) v.findViewById(R.id.imageView);
		// A page the system re-created was given no pager or activity: it takes the ones it is
		// shown in.
		if (activity == null) {
			sharedPager = (ImageDetailViewPager) container;
			activity = (ImageDetailActivity) getActivity();
		}
		imageView.setViewPager(sharedPager);
		imageView.setOnPageChangeCallback(activity);

		return v;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an argument bundle the index is -1.
		resIndex = getArguments() != null ? getArguments().getInt("resId") : -1;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading happens only when getActivity() is an ImageDetailActivity. The view's tag holds the same
		// URL string passed to download.
		if (ImageDetailActivity.class.isInstance(getActivity())) {
			loader = ((ImageDetailActivity) getActivity()).getImageLoader();
			imageView.setTag(loader.getAdapter().getUrl(resIndex).toString());
			ImageLoader.download(loader.getAdapter().getUrl(resIndex).toString(), imageHandler, "");
		}

		// Pass clicks on the ImageView to the parent activity to handle
		if (View.OnClickListener.class.isInstance(getActivity()) && NetworkUtils.canHandleClicks()) {
			imageView.setOnClickListener((View.OnClickListener) getActivity());
		}
	}

	public void recycleImage() {
		ImageLoader.cancelLoad(imageView);
		imageView.setImageResource(R.drawable.pic_default);
		// After this the fragment holds no view, so a second call throws NullPointerException.
		imageView = null;
	}
}
