/*
 * Inflates part_bar with no parent and returns it; the fragment keeps no state and adds no
 * behaviour.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriria.R;

public class ToolBarFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.part_bar, null);
	}
}
