/*
 * Shows a web page for account binding. onCreate takes the url and sname extras, sets up views and
 * listeners, enables JavaScript with WeiboBangdingWebViewClient, and starts BindThread. Replies
 * come back through WeiboBangdingHandler. The loading view is visible from the start.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.utils.ActionCallback;
import com.utils.AppDbHelper;

import org.json.JSONObject;

public class WeiboBangdingActivity extends Activity
  implements ActionCallback
{
  private ImageView backButton;
  AppDbHelper dataHelper = AppDbHelper.getInstance();
  private TextView titleText;
  View loadingView;
  WebView webView;
  ImageView switchButton;
  private View recommendView;
  JSONObject json;
  String url = "";
  String screenName = "";

  /**
   * 1 draws the recommend switch as open, and any other value draws it as closed when initViews
   * runs.
   */
  int recommendState = 1;
  Handler handler = new WeiboBangdingHandler(this);

  public void bindListeners()
  {
    // Must run after initViews, which assigns both buttons.
    this.backButton.setOnClickListener(new WeiboBangdingCloseListener(this));
    this.switchButton.setOnClickListener(new WeiboBangdingToggleListener(this));
  }

  public void initViews()
  {
    this.webView = ((WebView)findViewById(R.id.wb_bangding_webview));
    this.backButton = ((ImageView)findViewById(R.id.wb_bangding_fanhui));
    this.titleText = ((TextView)findViewById(R.id.wb_bangding_titletext));
    this.switchButton = ((ImageView)findViewById(R.id.wb_tuijian_switch));
    if (1 == this.recommendState)
      this.switchButton.setBackgroundResource(R.drawable.wb_tuijian_open);
    else
      this.switchButton.setBackgroundResource(R.drawable.wb_tuijian_close);
    this.recommendView = findViewById(R.id.wb_tuijian);
    this.loadingView = findViewById(R.id.loading);
    this.loadingView.setVisibility(View.VISIBLE);
  }

  public void onAction()
  {
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.wb_bangding);
    // A missing extra gives null here, replacing the empty default.
    this.url = getIntent().getStringExtra("url");
    this.screenName = getIntent().getStringExtra("sname");
    initViews();
    bindListeners();
    // JavaScript and the custom client are set before BindThread starts.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new WeiboBangdingWebViewClient(this));
    new BindThread(this).start();
  }
}
