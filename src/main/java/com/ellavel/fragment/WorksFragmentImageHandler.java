/*
 * Delivers a loaded image to the fragment's pager on the handler's thread: the message carries a
 * DataTransport, and its picture goes into whichever view in the pager is tagged with its url.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class WorksFragmentImageHandler extends Handler
{
  final WorksFragment fragment;

  WorksFragmentImageHandler(WorksFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    DataTransport result = (DataTransport)msg.obj;
    // The lookup by tag happens when the message arrives, so a page discarded or rebound to
    // another url meanwhile gets nothing and the image is dropped; the tagged view is cast to
    // ImageView.
    View view = this.fragment.pager.findViewWithTag(result.url);
    if (view != null)
    {
      ((ImageView)view).setImageDrawable(result.bit);
      view.setVisibility(View.VISIBLE);
    }
  }
}
