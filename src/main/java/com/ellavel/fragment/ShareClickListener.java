/*
 * Requests a short URL for the item through ApiClient, passing taskHandler, then shows a share
 * dialog handled by ShareDialogListener.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.ellavel.dao.ApiClient;

class ShareClickListener implements View.OnClickListener {
		final WorksFragment fragment;
		ShareClickListener(WorksFragment f){fragment = f;}
		
		@Override
		public void onClick(View v) {
			try {
				ApiClient.getShortUrl(fragment.item.nid, "10054",
						fragment.taskHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog opens even if the short-URL request threw.
			new AlertDialog.Builder(fragment.worksActivity).setTitle("分享方式")
					.setItems(new String[] { "分享到新浪微博"},
							new ShareDialogListener(this)).setNegativeButton("取消", null)
					.show();
		}
	}
