/*
 * Builds the update dialog from the version reply. If force is "0", the dialog has a negative
 * button wired to NoopDialogListener and a positive button wired to OptionalUpdateDialogListener.
 * Any other force value, including null, gives a dialog whose only button uses
 * ForceUpdateDialogListener.
 */
package com.ixriria.ui;

import android.app.AlertDialog;

import com.ellavel.dao.Version;

class UpdateDialogRunnable implements Runnable {
	private final Version version;

	UpdateDialogRunnable(UpdateCheckThread thread, Version version) {
		this.thread = thread;
		this.version = version;
	}

	final UpdateCheckThread thread;

	@Override
	public void run() {
		if ("0".equals(version.force)) {
			new AlertDialog.Builder(thread.activity)
					.setMessage(version.alert)
					.setNegativeButton("取消", new NoopDialogListener(this))
					.setPositiveButton("升级版本",
							new OptionalUpdateDialogListener(this, version))
					.show();
		} else {
			new AlertDialog.Builder(thread.activity).setMessage("有新版本了\n" + version.alert)
					.setNegativeButton("升级版本", new ForceUpdateDialogListener(this, version)).show();
		}
	}
}
