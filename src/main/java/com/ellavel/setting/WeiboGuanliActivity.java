/*
 * Lists bound accounts through a BindAccountAdapter that shares this activity's
 * WeiboGuanliHandler. The list is reloaded in every onResume, which also runs right after
 * onCreate, so it refreshes on first show and on each return to the screen.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixriria.R;
import com.ellavel.weibo.BindAccountAdapter;
import com.utils.AppDbHelper;

import java.util.HashMap;
import java.util.Map;

public class WeiboGuanliActivity extends Activity
{
  static String bindUrl = "http://push.cms.example/wb/bind_v2.php?pid=YOUR_APP_ID&cid=3";
  static String renrenBindUrl = "http://push.cms.example/wb/renren/bind_v2.php";
  BindAccountAdapter adapter;
  ImageView backButton;
  public Context context = this;
  private AppDbHelper dataHelper = AppDbHelper.getInstance();
  Handler handler = new WeiboGuanliHandler(this);
  Map bindings;
  ListView listView;
  View loadingView;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.st_weiboguanli);
    this.listView = ((ListView)findViewById(R.id.weiboguanli_list));
    this.backButton = ((ImageView)findViewById(R.id.wb_guanli_back));
    this.bindings = new HashMap();
    this.loadingView = findViewById(R.id.vb_guanli_loading);
    // Built after the views and handler exist, since the adapter takes the handler and onResume
    // reloads it.
    this.adapter = new BindAccountAdapter(this, this.handler);
    this.listView.setAdapter(this.adapter);
    this.backButton.setOnClickListener(new WeiboGuanliCloseListener(this));
    // Setting a click listener makes the loading view clickable, so it takes taps on its own area
    // while shown.
    this.loadingView.setOnClickListener(new WeiboGuanliEmptyListener(this));
  }

  protected void onResume()
  {
    super.onResume();
    this.adapter.reload();
  }
}
