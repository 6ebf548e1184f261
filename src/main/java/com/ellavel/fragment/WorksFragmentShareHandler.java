/*
 * Builds the fragment's share text from a message whose what is 10014. The text in msg.obj is
 * stored, then prefixed with the app name and the item title, either at once or one second later
 * through WorksFragmentShareRunnable; other messages only reach super.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;

import com.ixriria.R;

class WorksFragmentShareHandler extends Handler
{
  final WorksFragment fragment;

  WorksFragmentShareHandler(WorksFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg)
  {
    if (msg.what == 10014)
    {
      // String.valueOf turns a null obj into the text "null" rather than failing.
      this.fragment.shareText = String.valueOf(msg.obj);
      // The item may not be loaded yet; build the share text a second later then
      if (this.fragment.item == null)
        this.fragment.taskHandler.postDelayed(new WorksFragmentShareRunnable(this), 1000L);
      else
        this.fragment.shareText = ("@" + this.fragment.worksActivity.getResources().getString(R.string.app_name) + "  《" + this.fragment.item.title + "》  " + this.fragment.shareText);
    }
    super.handleMessage(msg);
  }
}
