/*
 * Deletes one favourited picture when the delete dialog is confirmed. Its listitempicfa row is
 * removed by nid, and the adapter's rows are then flattened, stripped of the item, paired again
 * and redisplayed.
 */
package com.ixriria.list;

import android.content.DialogInterface;

import com.ellavel.entity.PicItem;
import com.utils.PictorialUtils;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PicLongClickListener parent;

	private final PicItem item;

	DeleteConfirmListener(PicLongClickListener parent,
			final PicItem itemToDelete) {
		this.parent = parent;
		this.item = itemToDelete;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.database.deleteRows("listitempicfa", "nid=?",
				new String[] { item.nid });
		List tmp = PictorialUtils.flattenPictorials(parent.adapter.items);
		tmp.remove(item);
		// Pairing returns a new list, so it must be assigned back to the adapter before notifying,
		// or the old rows stay on screen.
		parent.adapter.items = (ArrayList) PictorialUtils.pairPictorials(tmp);
		parent.adapter.notifyDataSetChanged();
	}
}
