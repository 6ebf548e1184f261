package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class WorksFragmentImageHandler extends Handler
{
  final WorksFragment fragment;

  WorksFragmentImageHandler(WorksFragment paramWorksFragment)
  {
    this.fragment = paramWorksFragment;
  }

  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    DataTransport localDataTransport = (DataTransport)paramMessage.obj;
    // The image view is found by its url tag. If the page holding it has left the pager, this is
    // null and the loaded drawable is dropped.
    View localView = this.fragment.pager.findViewWithTag(localDataTransport.url);
    if (localView != null)
    {
      ((ImageView)localView).setImageDrawable(localDataTransport.bit);
      // 0 is View.VISIBLE.
      localView.setVisibility(0);
    }
  }
}
