/*
 * Lets the user pick one of three text sizes. Each choice is written at once to the "set_text"
 * preference as 1, 2 or 3, highlights its own button, dims the other two and swaps the preview
 * background. onCreate reads the same preference to restore that look.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixriria.R;
import com.utils.PreferenceStore;

public class TextSize extends Activity
  implements View.OnClickListener
{
  ImageView backButton;
  ImageView bigButton;
  LinearLayout picLayout;
  ImageView smallButton;
  ImageView middleButton;

  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Back leaves without writing anything; only the size buttons touch the preference.
    case R.id.back:
      finish();
      break;
    case R.id.big:
      // Each branch sets all three buttons and the preview, so only one size ever shows as
      // highlighted.
      PreferenceStore.putIntPref("set_text", 3);
      this.bigButton.setBackgroundResource(R.drawable.big_h);
      this.smallButton.setBackgroundResource(R.drawable.small_n);
      this.middleButton.setBackgroundResource(R.drawable.middle_n);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_large2x2);
      break;
    case R.id.middle:
      PreferenceStore.putIntPref("set_text", 2);
      this.middleButton.setBackgroundResource(R.drawable.middle_h);
      this.bigButton.setBackgroundResource(R.drawable.big_n);
      this.smallButton.setBackgroundResource(R.drawable.small_n);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_middle2x);
      break;
    case R.id.samll:
      PreferenceStore.putIntPref("set_text", 1);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_small2x2);
      this.bigButton.setBackgroundResource(R.drawable.big_n);
      this.middleButton.setBackgroundResource(R.drawable.middle_n);
      this.smallButton.setBackgroundResource(R.drawable.small_h);
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // It must come before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.st_textsize);
    this.backButton = ((ImageView)findViewById(R.id.back));
    this.backButton.setOnClickListener(this);
    this.bigButton = ((ImageView)findViewById(R.id.big));
    this.middleButton = ((ImageView)findViewById(R.id.middle));
    this.smallButton = ((ImageView)findViewById(R.id.samll));
    this.bigButton.setOnClickListener(this);
    this.middleButton.setOnClickListener(this);
    // The middle highlight is set before the stored value is read, so any value outside 1 to 3
    // leaves middle shown as chosen while the preview keeps the layout's background.
    this.middleButton.setBackgroundResource(R.drawable.middle_h);
    this.smallButton.setOnClickListener(this);
    this.picLayout = ((LinearLayout)findViewById(R.id.pic));
    // 1 = small, 2 = middle, 3 = big
    switch (PreferenceStore.getIntPref("set_text"))
    {
    case 1:
      this.bigButton.setBackgroundResource(R.drawable.big_n);
      this.middleButton.setBackgroundResource(R.drawable.middle_n);
      this.smallButton.setBackgroundResource(R.drawable.small_h);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_small2x2);
      break;
    case 2:
      this.bigButton.setBackgroundResource(R.drawable.big_n);
      this.smallButton.setBackgroundResource(R.drawable.small_n);
      this.middleButton.setBackgroundResource(R.drawable.middle_h);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_middle2x);
      break;
    case 3:
      this.bigButton.setBackgroundResource(R.drawable.big_h);
      this.middleButton.setBackgroundResource(R.drawable.middle_n);
      this.smallButton.setBackgroundResource(R.drawable.small_n);
      this.picLayout.setBackgroundResource(R.drawable.fontsize_large2x2);
      break;
    default:
      break;
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key only finishes; the size was already stored when its button was tapped.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      return true;
    }
    else
    {
      return super.onKeyDown(keyCode, event);
    }
  }
}
