/*
 * Builds the menu screen and sends taps on its six entries to one shared listener, created along
 * with the fragment.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriria.R;

public class MoreFragment extends Fragment
{
	View[] menuItems;
	private View.OnClickListener menuClickListener = new MoreFragmentClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.more, null);
		// Inflating with no parent drops the root's layout params, so they are set here to fill
		// the parent in both directions.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		menuItems = new View[6];
		menuItems[0] = view.findViewById(R.id.time);
		menuItems[1] = view.findViewById(R.id.third);
		menuItems[2] = view.findViewById(R.id.look_ufo);
		menuItems[3] = view.findViewById(R.id.luntan);
		menuItems[4] = view.findViewById(R.id.weibo);
		menuItems[5] = view.findViewById(R.id.setting);
		// Each of the six ids must exist in the layout, or the lookup returns null and binding
		// fails.
		for (View menuItem : menuItems)
		{
			menuItem.setOnClickListener(menuClickListener);
		}
		return view;
	}
}
