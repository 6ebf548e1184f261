/*
 * Resets the list footer after a load: loading_n text and hidden spinner, which must run on the UI
 * thread.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class ListFragmentLoadingDoneRunnable implements Runnable {
	final ListFragment fragment;
	ListFragmentLoadingDoneRunnable(ListFragment f){fragment = f;}
	
	@Override
	public void run() {
		fragment.footerText.setText(fragment.activity.getResources().getString(R.string.loading_n));
		fragment.footerProgress.setVisibility(View.GONE);
	}
}
