/*
 * Cancel button of the delete dialog; the click does nothing, so the row stays and the dialog just
 * closes.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ListItemLongClickListener parent;
	DeleteCancelListener(ListItemLongClickListener l){parent = l;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
