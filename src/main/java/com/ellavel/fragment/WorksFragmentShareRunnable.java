/*
 * Finishes the share text after the handler's delay, with the same format the handler uses when
 * the item is already there.
 */
package com.ellavel.fragment;

import com.ixriria.R;

class WorksFragmentShareRunnable
  implements Runnable
{
  final WorksFragmentShareHandler handler;

  WorksFragmentShareRunnable(WorksFragmentShareHandler handler)
  {
    this.handler = handler;
  }

  public void run()
  {
    // The item is read only now and must be set by this time; the prefix is added once, since this
    // runs instead of the handler's immediate branch.
    this.handler.fragment.shareText = ("@" + this.handler.fragment.worksActivity.getResources().getString(R.string.app_name) + "  《" + this.handler.fragment.item.title + "》  " + this.handler.fragment.shareText);
  }
}
