package com.utils;

/**
 * 分页数据来源
 */
public abstract class ItemProvider {
	public abstract int getItemsCount();

	public abstract Object getItem(int index);
}
