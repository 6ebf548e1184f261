/*
 * Routes clicks from the fragment's entry views to activities. Each recognized view id picks a
 * target activity, which is started from the fragment with the fragment's host activity as
 * context. Ids not listed start nothing.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.View;

import com.ixriria.R;
import com.ixriria.ui.LuntanActivity;
import com.ixriria.ui.ReporterActivity;
import com.ixriria.ui.SettingActivity;
import com.ixriria.ui.TimeThirdActivity;
import com.ellavel.weibo.MainWeiBoActivity;

class MoreFragmentClickListener
  implements View.OnClickListener
{
  final MoreFragment fragment;

  MoreFragmentClickListener(MoreFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    // The weibo case has no body of its own, so it leaves the switch and reaches the shared start
    // below; every other listed id returns right after starting its activity.
    switch (v.getId())
    {
    default:
      return;
    case R.id.setting:
      intent.setClass(this.fragment.getActivity(), SettingActivity.class);
      this.fragment.startActivity(intent);
      return;
    case R.id.luntan:
      intent.setClass(this.fragment.getActivity(), LuntanActivity.class);
      this.fragment.startActivity(intent);
      return;
    case R.id.time:
      intent.setClass(this.fragment.getActivity(), TimeThirdActivity.class);
      // The time and third entries open the same activity and differ only in this "type" extra,
      // "moment" here and "third" below.
      intent.putExtra("type", "moment");
      this.fragment.startActivity(intent);
      return;
    case R.id.third:
      intent.setClass(this.fragment.getActivity(), TimeThirdActivity.class);
      intent.putExtra("type", "third");
      this.fragment.startActivity(intent);
      return;
    case R.id.look_ufo:
      intent.setClass(this.fragment.getActivity(), ReporterActivity.class);
      this.fragment.startActivity(intent);
      return;
    case R.id.weibo:
    }
    intent.setClass(this.fragment.getActivity(), MainWeiBoActivity.class);
    this.fragment.startActivity(intent);
  }
}
