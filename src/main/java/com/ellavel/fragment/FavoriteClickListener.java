/*
 * Toggles the shown work as a favourite. If no listitemfa row has the item's nid, the item is
 * stored with list_type sp and the favourited icon shows; otherwise the row is deleted and the
 * plain icon returns.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.ixriria.R;
import com.ellavel.entity.Listitem;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

class FavoriteClickListener implements View.OnClickListener {
	final WorksFragment fragment;
	private final ImageView favoriteButton;

	FavoriteClickListener(WorksFragment f, ImageView view) {
		fragment = f;
		favoriteButton = view;
	}

	@Override
	public void onClick(View v) {
		Object item = null;
		try {
			// Single quotes in the nid are doubled to stay valid inside the SQL literal; a failed
			// query leaves item null and counts as not favourited.
			item = fragment.database.queryLast("listitemfa",
					Listitem.class, "nid='" + String.valueOf(fragment.item.nid).replace("'", "''") + "'");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (item == null) {
			favoriteButton.setImageResource(R.drawable.works_faved_btn);
			try {
				fragment.item.list_type = "sp";
				fragment.database.insertObject(fragment.item,
						"listitemfa");
				NetworkUtils.showToast(R.string.collect_success);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (item != null) {
			// Only a removal made from the favourites screen records isChange; adding does not.
			if (fragment.fromFavorites)
				PreferenceStore.putBooleanPref("isChange", true);
			favoriteButton.setImageResource(R.drawable.works_favorites_btn);
			fragment.database.deleteRows("listitemfa", "nid=?",
					new String[] { fragment.item.nid });
			NetworkUtils.showToast(R.string.cancel_collect);
		}
	}
}
