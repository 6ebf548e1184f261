package com.ellavel.fragment;

import android.content.Intent;
import android.view.View;

import com.ixriria.R;
import com.ixriria.ui.LuntanActivity;
import com.ixriria.ui.ReporterActivity;
import com.ixriria.ui.SettingActivity;
import com.ixriria.ui.TimeThirdActivity;
import com.ellavel.weibo.MainWeiBoActivity;

/**
 * Opens one screen per tapped view id; any id without a case does nothing.
 */
class MoreFragmentClickListener
  implements View.OnClickListener
{
  final MoreFragment fragment;

  MoreFragmentClickListener(MoreFragment paramMoreFragment)
  {
    this.fragment = paramMoreFragment;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.setting:
      localIntent.setClass(this.fragment.getActivity(), SettingActivity.class);
      this.fragment.startActivity(localIntent);
      return;
    case R.id.luntan:
      localIntent.setClass(this.fragment.getActivity(), LuntanActivity.class);
      this.fragment.startActivity(localIntent);
      return;
    case R.id.time:
      localIntent.setClass(this.fragment.getActivity(), TimeThirdActivity.class);
      // TimeThirdActivity serves both "time" and "third"; only the "type" extra, "moment" or
      // "third", tells them apart.
      localIntent.putExtra("type", "moment");
      this.fragment.startActivity(localIntent);
      return;
    case R.id.third:
      localIntent.setClass(this.fragment.getActivity(), TimeThirdActivity.class);
      localIntent.putExtra("type", "third");
      this.fragment.startActivity(localIntent);
      return;
    case R.id.look_ufo:
      localIntent.setClass(this.fragment.getActivity(), ReporterActivity.class);
      this.fragment.startActivity(localIntent);
      return;
    // Weibo is the only case that falls out of the switch to the launch below. A new case left
    // without a return would also open MainWeiBoActivity.
    case R.id.weibo:
    }
    localIntent.setClass(this.fragment.getActivity(), MainWeiBoActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
