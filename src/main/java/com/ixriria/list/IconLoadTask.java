/*
 * A Runnable that downloads one item's icon off the UI thread, giving ImageLoader the adapter's
 * imageHandler and the item's cid.
 */
package com.ixriria.list;

import com.ellavel.entity.Listitem;
import com.utils.ImageLoader;

class IconLoadTask implements Runnable {
	final ListItemAdapter adapter;
	private final Listitem item;

	IconLoadTask(ListItemAdapter listItemAdapter, Listitem listitem) {
		this.adapter=listItemAdapter;
		this.item = listitem;
	}

	public void run() {
		ImageLoader.download(this.item.icon, this.adapter.imageHandler,this.item.cid);
	}
}
