package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiClient;
import com.utils.PreferenceStore;

/**
 * Drafts of both fields are kept in ShareApplication when leaving by the back button or back key,
 * and are restored on the next open.
 */
public class FeedBack extends Activity
  implements View.OnClickListener
{
  ImageView backButton;
  Handler handler = new FeedBackHandler(this);
  ImageView sendButton;
  Toast toast;

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.back:
      EditText localEditText2 = (EditText)findViewById(R.id.suggest_info);
      EditText localEditText3 = (EditText)findViewById(R.id.qq_info);
      // Kept so the next open can restore the draft.
      ShareApplication.userFbKey = localEditText2.getText().toString();
      ShareApplication.userEmailKey = localEditText3.getText().toString();
      finish();
      break;
    case R.id.send:
      sendFeedback();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    setContentView(R.layout.st_feedback);
    this.backButton = ((ImageView)findViewById(R.id.back));
    this.backButton.setOnClickListener(this);
    this.sendButton = ((ImageView)findViewById(R.id.send));
    this.sendButton.setOnClickListener(this);
    EditText localEditText1 = (EditText)findViewById(R.id.suggest_info);
    EditText localEditText2 = (EditText)findViewById(R.id.qq_info);
    // "user_fb" and "user_email" mean nothing has been saved yet. Any other value is put back in
    // the field.
    if (!ShareApplication.userFbKey.equals("user_fb"))
      localEditText1.setText(ShareApplication.userFbKey);
    if (!ShareApplication.userEmailKey.equals("user_email"))
      localEditText2.setText(ShareApplication.userEmailKey);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // 4 is KEYCODE_BACK. The drafts are kept the same way as with the back button.
    if (paramInt == 4)
    {
      EditText localEditText1 = (EditText)findViewById(R.id.suggest_info);
      EditText localEditText2 = (EditText)findViewById(R.id.qq_info);
      ShareApplication.userFbKey = localEditText1.getText().toString();
      ShareApplication.userEmailKey = localEditText2.getText().toString();
      finish();
      bool = true;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }

  public void sendFeedback()
  {
    EditText localEditText1 = (EditText)findViewById(R.id.suggest_info);
    EditText localEditText2 = (EditText)findViewById(R.id.qq_info);
    // Duration 1 is LENGTH_LONG. The same toast is reused for the empty-text error.
    this.toast = Toast.makeText(this, R.string.start_send_message, 1);
    // An empty suggestion shows data_not_null and sends nothing.
    if ((localEditText1.getText() == null) || (localEditText1.getText().length() <= 0))
    {
      this.toast.setText(R.string.data_not_null);
      this.toast.show();
      return;
    }
    // Saved to prefs before the length check, so text over 1000 characters is kept even though it
    // is not sent.
    PreferenceStore.putStringPref("suggest", localEditText1.getText().toString());
    if (localEditText1.getText().length() > 1000)
    {
      Toast.makeText(this, R.string.suggest_range_limit, 2000).show();
      return;
    }
    this.toast.show();
    // The contact field may be empty. The result comes back through FeedBackHandler.
    ApiClient.sendFeedback(localEditText2.getText().toString(), localEditText1.getText().toString(), this.handler);
  }
}
