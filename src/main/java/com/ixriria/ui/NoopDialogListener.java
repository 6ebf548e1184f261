/*
 * Update-dialog button listener that keeps the UpdateDialogRunnable it was given and takes no
 * action when clicked.
 */
package com.ixriria.ui;

import android.content.DialogInterface;

class NoopDialogListener implements android.content.DialogInterface.OnClickListener {

	final UpdateDialogRunnable dialogRunnable;

	NoopDialogListener(UpdateDialogRunnable dialogthread) {
		super();
		dialogRunnable = dialogthread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
