/*
 * Toggles the favourite state of the adapter's currentItem. It looks up a listitemfa row with the
 * same nid, inserts the item when none is found and deletes the row when one is, then swaps the
 * icon and shows a matching toast. A failed lookup counts as no row, so it leads to an insert.
 */
package com.ixriria.list;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixriria.R;
import com.ellavel.entity.Listitem;
import com.utils.NetworkUtils;

class FavoriteClickListener implements View.OnClickListener {

	final ListitemAdapter adapter;
	private final ImageView favIcon;

	FavoriteClickListener(ListitemAdapter adapter, ImageView favorite) {
		this.adapter = adapter;
		this.favIcon = favorite;
	}

	@Override
	public void onClick(View v) {
		Object listItem = null;
		try {
			listItem = adapter.database.queryLast("listitemfa",
					Listitem.class, "nid="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(adapter.currentItem.nid)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listItem == null) {
			try {
				// Tagged as works before storing, so the saved row records its list type. The icon
				// shows the favourite once it is stored.
				adapter.currentItem.list_type = "works";
				adapter.database.insertObject(adapter.currentItem, "listitemfa");
				favIcon.setImageResource(R.drawable.works_faved_btn);
				NetworkUtils.showToast(R.string.collect_success);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This tests the earlier lookup result, not a fresh query, so an insert made above in the
		// same click does not also trigger this removal.
		if (listItem != null) {
			favIcon.setImageResource(R.drawable.works_favorites_btn);
			adapter.database.deleteRows("listitemfa", "nid=?",
					new String[] { adapter.currentItem.nid });
			NetworkUtils.showToast(R.string.cancel_collect);
		}
	}
}
