/*
 * Update-dialog button listener that opens the Version's update_url with ACTION_VIEW, through the
 * activity behind the runnable's thread.
 */
package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class OptionalUpdateDialogListener implements android.content.DialogInterface.OnClickListener {

	final UpdateDialogRunnable dialogRunnable;
	private final Version updateInfo;

	OptionalUpdateDialogListener(UpdateDialogRunnable dialogthread, Version update) {
		super();
		dialogRunnable = dialogthread;
		updateInfo = update;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(updateInfo.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// dialogRunnable.thread.activity must be set when the button is pressed; if no app handles
		// the link, startActivity throws ActivityNotFoundException.
		dialogRunnable.thread.activity.startActivity(intent);
	}
}
