/*
 * Button listener for an update dialog that opens the Version's update_url with an ACTION_VIEW
 * intent, started from the activity reached through the UpdateDialogRunnable's thread.
 */
package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class ForceUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
	private final Version updateInfo;
	final UpdateDialogRunnable dialogRunnable;

	ForceUpdateDialogListener(UpdateDialogRunnable runnable, Version update) {
		super();
		dialogRunnable = runnable;
		updateInfo = update;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uri.parse does not reject malformed text; if no installed app handles the link,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(updateInfo.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		dialogRunnable.thread.activity.startActivity(intent);
	}
}
