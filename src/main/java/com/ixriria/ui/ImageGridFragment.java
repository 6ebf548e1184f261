/*
 * Thumbnail list of images in a ListView backed by ImageGridAdapter. onCreate reads the thumbnail
 * size and spacing, makes the adapter and sets up an ImageFetcher that takes its URLs from
 * ImageUrls.thumbnailAdapter, with a bitmap memory cache sized to a third of the memory class.
 * onCreateView attaches the adapter, this fragment as click listener and an
 * ImageGridLayoutListener. onResume and onPause switch the loader's pause. A tap opens
 * ImageDetailActivity at the tapped row.
 */
package com.ixriria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixriria.R;
import com.ixriria.data.ImageUrls;
import com.utils.ImageCache;
import com.utils.ImageCacheParams;
import com.utils.ImageFetcher;
import com.utils.ImageResizer;
import com.utils.NetworkUtils;

public class ImageGridFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	int thumbnailSize;
	int thumbnailSpacing;

	ImageGridAdapter gridAdapter;
	ImageResizer imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_grid_fragment,
				container, false);
		final ListView gridView = (ListView) v.findViewById(R.id.gridView);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ImageGridLayoutListener(this, gridView));
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		thumbnailSize = getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		thumbnailSpacing = getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_spacing);
		gridAdapter = new ImageGridAdapter(this, getActivity());

		ImageCacheParams cacheParams = new ImageCacheParams("thumbs");

		// Allocate a third of the memory class to the bitmap memory cache
		cacheParams.memCacheSize = 1024 * 1024 * NetworkUtils
				.getMemoryClass(getActivity()) / 3;

		imageLoader = new ImageFetcher(getActivity(), thumbnailSize);
		imageLoader
				.setAdapter(ImageUrls.thumbnailAdapter);
		imageLoader.setLoadingImage(R.drawable.empty_photo);
		imageLoader.setImageCache(ImageCache.findOrCreateCache(getActivity(), cacheParams));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading resumes here and is paused in onPause(). The refresh redraws rows skipped while
		// paused.
		imageLoader.setPaused(false);
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		imageLoader.setPaused(true);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		final Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
		// The row id, cast to int, is read by ImageDetailActivity.setupPager as the page to
		// select.
		intent.putExtra("extra_image", (int) id);
		startActivity(intent);
	}
}
