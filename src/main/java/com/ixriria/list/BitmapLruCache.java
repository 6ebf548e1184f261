/*
 * A LinkedHashMap that, once it holds more than ListItemAdapter.cacheSize entries, wraps its
 * eldest entry in a SoftReference, puts it in the shared memoryCache and drops it; with access
 * order on, eldest means least recently used.
 */
package com.ixriria.list;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BitmapLruCache extends LinkedHashMap {
	final ListItemAdapter adapter;
	BitmapLruCache(ListItemAdapter adapter, int capacity, float loadFactor, boolean accessOrder) {
		super(capacity, loadFactor, accessOrder);
		this.adapter = adapter;
	}

	protected boolean removeEldestEntry(Map.Entry entry) {
		// evicted bitmaps move to the soft-reference cache
		if(this.size() > ListItemAdapter.cacheSize)
		{
			ListItemAdapter.memoryCache.put(entry.getKey(), new SoftReference(
			entry.getValue()));
			return true;
		}else
		{
			return false;
		}
	}

}
