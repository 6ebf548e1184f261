/*
 * Downloads the work's icon, passing the fragment's UI handler and the item's cid to the image
 * loader.
 */
package com.ellavel.fragment;

import com.utils.ImageLoader;

class ImageLoadRunnable implements Runnable {
	final WorksFragment fragment;
	ImageLoadRunnable(WorksFragment f){fragment = f;}
	
	@Override
	public void run() {
		ImageLoader.download(fragment.item.icon,
				fragment.uiHandler,fragment.item.cid);
	}

}
