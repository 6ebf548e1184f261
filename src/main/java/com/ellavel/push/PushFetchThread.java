package com.ellavel.push;

import android.provider.Settings;

import com.utils.AppDbHelper;
import com.utils.JniUtils;

import javax.xml.parsers.SAXParserFactory;

/**
 * Keeps the network fetch and parse off the receiver's thread.
 */
class PushFetchThread extends Thread
{
  final PushReceiver receiver;

  PushFetchThread(PushReceiver paramPushReceiver)
  {
    this.receiver = paramPushReceiver;
  }

  public void run()
  {
    // The device is identified by its ANDROID_ID.
    String str = "http://push.cms.example/api/getdevid.php?sid=YOUR_APP_ID&devid=" + Settings.Secure.getString(this.receiver.context.getContentResolver(), "android_id") + "&cid=3&push=1&e=" + JniUtils.getMd5Key();
    PushInfoSaxHandler localPushInfoSaxHandler = new PushInfoSaxHandler(this.receiver);
    SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
    try
    {
      localSAXParserFactory.newSAXParser().parse(str, localPushInfoSaxHandler);
      pushinfo localpushinfo = localPushInfoSaxHandler.pushInfo;
      // The message is stored under "push" before any notification. A network or parse failure is
      // only logged, so nothing is stored or shown.
      AppDbHelper.getInstance().insertObject(localpushinfo, "push");
      // The notification is built on the receiver's handler thread.
      this.receiver.handler.post(new PushNotifyRunnable(this, localpushinfo));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
