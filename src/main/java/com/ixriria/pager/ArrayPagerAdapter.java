package com.ixriria.pager;

import com.utils.ItemProvider;

class ArrayPagerAdapter extends ItemProvider
{
	@Override
	public int getItemsCount()
	{
		return PagerItems.firstItems.length;
	}

	@Override
	public Object getItem(int paramInt)
	{
		// Indexes PagerItems.firstItems directly; an index at or past its length throws.
		return PagerItems.firstItems[paramInt];
	}
}
