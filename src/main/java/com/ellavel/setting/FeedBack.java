/*
 * Collects feedback text and a contact and sends them through ApiClient, with this activity's
 * FeedBackHandler as the reply target. Leaving by the back button or the back key copies both
 * fields into ShareApplication, and onCreate puts them back. An unsent draft thus lasts as long as
 * those static fields, and the values "user_fb" and "user_email" mean there is no draft.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiClient;
import com.utils.PreferenceStore;

public class FeedBack extends Activity
  implements View.OnClickListener
{
  ImageView backButton;
  Handler handler = new FeedBackHandler(this);
  ImageView sendButton;
  Toast toast;

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.back:
      EditText suggestText = (EditText)findViewById(R.id.suggest_info);
      EditText contactText = (EditText)findViewById(R.id.qq_info);
      ShareApplication.userFbKey = suggestText.getText().toString();
      ShareApplication.userEmailKey = contactText.getText().toString();
      finish();
      break;
    case R.id.send:
      sendFeedback();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.st_feedback);
    this.backButton = ((ImageView)findViewById(R.id.back));
    this.backButton.setOnClickListener(this);
    this.sendButton = ((ImageView)findViewById(R.id.send));
    this.sendButton.setOnClickListener(this);
    EditText suggestText = (EditText)findViewById(R.id.suggest_info);
    EditText contactText = (EditText)findViewById(R.id.qq_info);
    // ShareApplication.userFbKey and userEmailKey must be non-null here, since equals is called on
    // them.
    if (!ShareApplication.userFbKey.equals("user_fb"))
      suggestText.setText(ShareApplication.userFbKey);
    if (!ShareApplication.userEmailKey.equals("user_email"))
      contactText.setText(ShareApplication.userEmailKey);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The drafts are kept the same way as with the back button.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      EditText suggestText = (EditText)findViewById(R.id.suggest_info);
      EditText contactText = (EditText)findViewById(R.id.qq_info);
      ShareApplication.userFbKey = suggestText.getText().toString();
      ShareApplication.userEmailKey = contactText.getText().toString();
      finish();
      return true;
    }
    else
    {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void sendFeedback()
  {
    EditText suggestText = (EditText)findViewById(R.id.suggest_info);
    EditText contactText = (EditText)findViewById(R.id.qq_info);
    // The same toast is reused for the empty-text error.
    this.toast = Toast.makeText(this, R.string.start_send_message, Toast.LENGTH_LONG);
    // Only the suggestion is required; an empty contact field is still sent.
    if ((suggestText.getText() == null) || (suggestText.getText().length() <= 0))
    {
      this.toast.setText(R.string.data_not_null);
      this.toast.show();
      return;
    }
    // The text is stored under "suggest" before the length check, so a text over 1000 characters
    // is kept though not sent.
    PreferenceStore.putStringPref("suggest", suggestText.getText().toString());
    // Up to 1000 characters pass; 1001 or more shows the limit message and returns without
    // sending.
    if (suggestText.getText().length() > 1000)
    {
      Toast.makeText(this, R.string.suggest_range_limit, 2000).show();
      return;
    }
    // The start message appears only after both checks pass, just before the request is handed to
    // ApiClient.
    this.toast.show();
    ApiClient.sendFeedback(contactText.getText().toString(), suggestText.getText().toString(), this.handler);
  }
}
