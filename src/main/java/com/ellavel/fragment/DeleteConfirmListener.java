/*
 * Confirm button of the delete dialog: removes the listitemfa row whose nid matches the
 * long-pressed item, then empties the adapter and reloads the fragment's current category.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.entity.Listitem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ListItemLongClickListener parent;
	private final Listitem item;

	DeleteConfirmListener(ListItemLongClickListener p, Listitem i) {
		parent = p;
		item = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.helper.deleteRows("listitemfa", "nid=?", new String[] { item.nid });
		parent.fragment.adapter.clearItems();
		parent.fragment.fetchData(parent.fragment.category);
	}
}
