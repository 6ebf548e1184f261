/*
 * Exposes PagerItems.firstItems as image urls: the length is the count, each element one url.
 */
package com.ixriria.pager;

import com.utils.ImageSourceAdapter;

class ArrayPagerAdapter extends ImageSourceAdapter
{
	@Override
	public int getCount()
	{
		return PagerItems.firstItems.length;
	}

	@Override
	public Object getUrl(int position)
	{
		return PagerItems.firstItems[position];
	}
}
