/*
 * Opens a tapped item. The adapter's items go to ShareApplication.pendingList, the item and its
 * index go into the intent, and categories ufo, 2012, wz and notyet open ArticleActivity while
 * others open WorksActivity.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.WorksActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListFragment fragment;
	ListItemClickListener(ListFragment f){fragment = f;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShareApplication.pendingList = fragment.adapter.items;
		Listitem item = (Listitem) parent.getItemAtPosition(position);
		Intent i = new Intent();
		// Positions with no item start nothing.
		if (item != null) {
			i.putExtra("isfav", true);
			// Header rows are subtracted: with one header, tapped position 3 becomes index 2.
			i.putExtra("current_index", (position - fragment.listView.getHeaderViewsCount()));

			if (fragment.category.equals("ufo") || fragment.category.equals("2012") || fragment.category.equals("wz")||fragment.category.equals("notyet")) {
				i.setClass(fragment.activity, ArticleActivity.class);
			} else
				i.setClass(fragment.activity, WorksActivity.class);
			i.putExtra("item", item);
			TextView tv = (TextView) view.findViewById(R.id.item_title);
			// Rows without an item_title view skip the recolouring.
			if (tv != null) {
				tv.setTextColor(fragment.titleColors);
			}
			fragment.activity.startActivity(i);
		}
	}
}
