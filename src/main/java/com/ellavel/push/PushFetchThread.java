/*
 * Fetches the latest push message off the main thread. The XML at the built url is parsed by
 * PushInfoSaxHandler, the result is stored in the "push" table, and PushNotifyRunnable is posted
 * to the receiver's handler to show it.
 */
package com.ellavel.push;

import android.provider.Settings;

import com.utils.AppDbHelper;
import com.utils.JniUtils;

import javax.xml.parsers.SAXParserFactory;

class PushFetchThread extends Thread
{
  final PushReceiver receiver;

  PushFetchThread(PushReceiver receiver)
  {
    this.receiver = receiver;
  }

  public void run()
  {
    // The device's ANDROID_ID and the key from JniUtils are sent as query parameters.
    String url = "http://push.cms.example/api/getdevid.php?sid=YOUR_APP_ID&devid=" + Settings.Secure.getString(this.receiver.context.getContentResolver(), Settings.Secure.ANDROID_ID) + "&cid=3&push=1&e=" + JniUtils.getMd5Key();
    PushInfoSaxHandler saxHandler = new PushInfoSaxHandler(this.receiver);
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try
    {
      factory.newSAXParser().parse(url, saxHandler);
      pushinfo pushInfo = saxHandler.pushInfo;
      // The handler's pushinfo is created with it, so it is not null, but its fields stay null
      // when the matching elements are absent; it is stored either way.
      AppDbHelper.getInstance().insertObject(pushInfo, "push");
      this.receiver.handler.post(new PushNotifyRunnable(this, pushInfo));
    }
    catch (Exception e)
    {
      // Any network, parse or database failure is only logged, and then nothing is stored or shown
      // for this run.
      e.printStackTrace();
    }
  }
}
