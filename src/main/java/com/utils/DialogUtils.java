package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Shows a view in a dialog of the given theme.
 */
public class DialogUtils {
	public static Dialog showDialog(Activity activity, View content, int theme) {
		Dialog dialog = new Dialog(activity, theme);
		dialog.setContentView(content);
		dialog.show();
		return dialog;
	}
}
