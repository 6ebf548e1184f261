/*
 * Keeps an arbitrary object alive across activity re-creation by storing it in a UI-less fragment
 * that has instance retaining turned on. Callers call obtain, then setData or getData.
 */
package com.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class RetainFragment extends Fragment {
	// data object we want to retain
	private Object data;

	/**
	 * Looks up the fragment by a fixed tag, so every caller on the same FragmentManager shares one
	 * instance once it is added.
	 */
	public static RetainFragment obtain(FragmentManager fm) {
		RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(
				"RetainFragment");
		//查询未找到该tag的Fragment；发生在第一次启动该Fragment的时候
		if (fragment == null) {
			fragment = new RetainFragment();
			//如果没有添加这个frgment，那么就去添加
			fm.beginTransaction().add(fragment, "RetainFragment")
					.commit();
		}
		return fragment;
	}

	public Object getData() {
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object, and so data, from being destroyed when the activity is recreated, for
		// example on rotation.
		setRetainInstance(true);
	}

	public void setData(Object data) {
		this.data = data;
	}
}
