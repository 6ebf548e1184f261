/*
 * Handles a click on one of three tabs: every tab icon is reset to its base image, then the index
 * in the clicked view's tag picks which indicator the fragment switches to.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ixriria.R;

class ContainerTabListener implements View.OnClickListener {
	final ContainerFragment fragment;
	ContainerTabListener(ContainerFragment f){ fragment = f;}
	@Override
	public void onClick(View v) {
		fragment.tabIcons[0].setImageResource(R.drawable.wjzm_second_notyet_n);
		fragment.tabIcons[1].setImageResource(R.drawable.wjzm_second_mtq_n);
		fragment.tabIcons[2].setImageResource(R.drawable.wjzm_second_2012_n);
		// the tab index is the part after "_" in the view's tag
		int tabIndex = Integer.parseInt(v.getTag().toString().split("_")[1]);
		// A tag such as "tab_2" gives index 2; a tag without an underscore would throw here.
		fragment.switchTab(v, fragment.moveIcons[tabIndex]);
	}
}
