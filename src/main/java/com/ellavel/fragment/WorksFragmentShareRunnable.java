package com.ellavel.fragment;

import com.ixriria.R;

/**
 * Builds the delayed share text, in the same format the handler uses when the item is already
 * loaded.
 */
class WorksFragmentShareRunnable
  implements Runnable
{
  final WorksFragmentShareHandler handler;

  WorksFragmentShareRunnable(WorksFragmentShareHandler paramWorksFragmentShareHandler)
  {
    this.handler = paramWorksFragmentShareHandler;
  }

  public void run()
  {
    WorksFragment localWorksFragment = this.handler.fragment;
    String str1 = "@";
    String str2 = this.handler.fragment.worksActivity.getResources().getString(R.string.app_name);
    // With app name "A", title "T" and url "u" this gives "@A  《T》  u".
    localWorksFragment.cachedIconUrl = (str1 + str2 + "  《" + this.handler.fragment.item.title + "》  " + this.handler.fragment.cachedIconUrl);
  }
}
