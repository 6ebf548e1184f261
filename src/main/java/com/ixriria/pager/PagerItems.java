package com.ixriria.pager;

/**
 * Image URLs the pager adapters hand out.
 */
class PagerItems
{
	static String[] firstItems = {};
	static String[] secondItems = {};
}
