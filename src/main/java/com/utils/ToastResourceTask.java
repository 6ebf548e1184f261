/*
 * Runnable that closes the shared network dialog and then shows a toast whose text comes from a
 * string resource id.
 */
package com.utils;

import android.widget.Toast;

import com.ellavel.app.ShareApplication;

class ToastResourceTask implements Runnable {
  private final int messageResId;
  ToastResourceTask(int messageResId) {
    this.messageResId = messageResId;
  }
  @Override
  public void run() {
	  if(NetworkUtils.dialog!=null){
		  NetworkUtils.dialog.dismiss();
	  }
	  try{
	  // An invalid id makes getString throw. The exception is caught and printed, so run never
	  // fails.
	  Toast.makeText(ShareApplication.instance, ShareApplication.instance.getResources().getString(messageResId), 2000).show();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
}
