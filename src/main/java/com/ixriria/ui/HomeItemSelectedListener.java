/*
 * Stores the id of the home list's selected item in selectedItemId, which HomeSwipeListener reads
 * to decide which arrow a swipe may show; losing the selection leaves the old id in place.
 */
package com.ixriria.ui;

import android.view.View;
import android.widget.AdapterView;

class HomeItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final HomeActivity activity;

	HomeItemSelectedListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedItemId = id;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
