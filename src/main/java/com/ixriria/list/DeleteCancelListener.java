/*
 * Handles the negative button of the favourite-delete dialog; the click does nothing beyond the
 * dialog closing.
 */
package com.ixriria.list;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final PicLongClickListener parent;

	DeleteCancelListener(PicLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
