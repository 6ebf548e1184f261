/*
 * Handles the share-dialog choice: index 0, the only item, selects sina and any other keeps a
 * single space. It then opens the share activity with that name, the fragment's shareText as
 * shortID, and the item's nid and title.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.setting.WeibofenxiangActivity;

class ShareDialogListener implements DialogInterface.OnClickListener {

		final ShareClickListener shareListener;

		ShareDialogListener(ShareClickListener shareListener) {
			this.shareListener = shareListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String sname = " ";
			switch (which) {
			case 0:
				sname = "sina";
				break;
			}
			Intent i = new Intent();
			i.setClass(shareListener.fragment.worksActivity, WeibofenxiangActivity.class);
			i.putExtra("sname", sname);
			i.putExtra("shortID", shareListener.fragment.shareText);
			i.putExtra("aid", shareListener.fragment.item.nid);
			i.putExtra("title", shareListener.fragment.item.title);
			shareListener.fragment.worksActivity.startActivity(i);

		}
	}
