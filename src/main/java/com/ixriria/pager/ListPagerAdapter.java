/*
 * Exposes PagerItems.secondItems as image urls: the length is the count, each element one url.
 */
package com.ixriria.pager;

import com.utils.ImageSourceAdapter;

//列表适配器
class ListPagerAdapter extends ImageSourceAdapter
{
	@Override
	public int getCount()
	{
		return PagerItems.secondItems.length;
	}

	@Override
	public Object getUrl(int position)
	{
		return PagerItems.secondItems[position];
	}
}
