/*
 * Runnable that closes the shared network dialog, if one is set, and then shows the given text as
 * a toast.
 */
package com.utils;

import android.widget.Toast;

import com.ellavel.app.ShareApplication;

class ToastStringTask implements Runnable {
  private final String message;
  ToastStringTask(String message){
    this.message = message;
  }
  @Override
  public void run() {
	  if(NetworkUtils.dialog!=null){
		  NetworkUtils.dialog.dismiss();
	  }
	  try{
		  // Any exception from showing the toast is printed, not thrown, so the dialog is still
		  // dismissed.
		  Toast.makeText(ShareApplication.instance, message, 2000).show();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
}
