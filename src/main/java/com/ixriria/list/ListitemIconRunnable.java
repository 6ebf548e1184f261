/*
 * Runs on the worker thread started by bindWorksItem and downloads one item's icon, handing the
 * result to the adapter's imageHandler with the item's cid.
 */
package com.ixriria.list;

import com.ellavel.entity.Listitem;
import com.utils.ImageLoader;

class ListitemIconRunnable implements Runnable {

	final ListitemAdapter adapter;
	private final Listitem item;

	ListitemIconRunnable(ListitemAdapter adapter, final Listitem listitem) {
		this.adapter = adapter;
		this.item = listitem;
	}

	@Override
	public void run() {
		ImageLoader.download(item.icon, adapter.imageHandler, item.cid);
	}
}
