package com.ixriria.pager;

import com.utils.ItemProvider;

//列表适配器
class ListPagerAdapter extends ItemProvider
{
	@Override
	public int getItemsCount()
	{
		return PagerItems.secondItems.length;
	}

	@Override
	public Object getItem(int paramInt)
	{
		// Indexes PagerItems.secondItems directly; an index at or past its length throws.
		return PagerItems.secondItems[paramInt];
	}
}
