/*
 * Shows the installed version name from PackageManager, then starts VersionThread. That thread
 * posts the server's reply to VersionHandler, which writes it into stateText.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixriria.R;

/**
 * 版本信息: the installed version, and the server's answer to the version check below it.
 */
public class Version extends Activity
  implements View.OnClickListener
{
  TextView stateText;
  /**
   * This is created with the activity on the main thread, so the replies update views there.
   */
  Handler handler = new VersionHandler(this);

  /**
   * The back button is the only view registered, so any click here closes the screen.
   */
  public void onClick(View v)
  {
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.st_version);
    findViewById(R.id.back).setOnClickListener(this);
    TextView versionText = (TextView)findViewById(R.id.version_current);
    try
    {
      // If the package is not found, the label keeps its layout text.
      versionText.setText(getString(R.string.version_current) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    this.stateText = ((TextView)findViewById(R.id.version_state));
    // stateText is assigned first because the handler writes to it when the reply arrives.
    new VersionThread(this).start();
  }
}
