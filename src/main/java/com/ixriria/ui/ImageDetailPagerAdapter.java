/*
 * Supplies the image detail pager with a page count fixed at construction. Each page is a new
 * ImageDetailFragment built for its position. When the state adapter drops a page, the fragment's
 * image is recycled before the superclass removes it.
 */
package com.ixriria.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

class ImageDetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	
	final ImageDetailActivity activity;
	private final int count;

	public ImageDetailPagerAdapter(ImageDetailActivity activity, android.support.v4.app.FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		// Every new fragment receives its position, the activity's viewPager and selfActivity.
		return ImageDetailFragment.newInstance(position, activity.viewPager,
				activity.selfActivity);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageDetailFragment fragment = (ImageDetailFragment) object;
		fragment.recycleImage();
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return count;
	}

};
