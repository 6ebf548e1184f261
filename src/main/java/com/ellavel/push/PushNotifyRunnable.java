/*
 * Turns a fetched push message into a system notification on the receiver's handler thread. Blank
 * messages are skipped. Otherwise a tap opens the article when the message has an id and the main
 * screen when it does not. PushReceiver.showNotification posts it with the app name plus a fixed
 * suffix as title and the message as text.
 */
package com.ellavel.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixriria.R;
import com.ixriria.ui.ArticleActivity;
import com.ixriria.ui.MainActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;

import java.util.ArrayList;
import java.util.List;

class PushNotifyRunnable
  implements Runnable
{
  final PushFetchThread fetchThread;
  private final pushinfo pushInfo;

  PushNotifyRunnable(PushFetchThread fetchThread, pushinfo pushInfo)
  {
    this.fetchThread = fetchThread;
    this.pushInfo = pushInfo;
  }

  public void run()
  {
    if ((this.pushInfo.info != null) && (!"".equals(this.pushInfo.info.trim())))
    {
      Listitem item = new Listitem();
      item.nid = this.pushInfo.nid;
      item.title = this.pushInfo.info;
      Intent intent;
      // With an article id the notification opens the article, otherwise the main screen
      if ((item.nid != null) && (!"".equals(item.nid)))
      {
        intent = new Intent(this.fetchThread.receiver.context, ArticleActivity.class);
        List list = new ArrayList();
        list.add(item);
        // The article screen gets the item both through this shared single-item list and as the
        // "item" extra; the putExtra call needs Listitem to be Serializable or Parcelable.
        ShareApplication.pendingList = list;
        intent.putExtra("item", item);
      }
      else
      {
        intent = new Intent(this.fetchThread.receiver.context, MainActivity.class);
      }
      // Needed to start an activity from a receiver context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.intent.action.TASK");
      // The manager must be set before showNotification runs, because that method calls it without
      // a check.
      if (PushReceiver.notificationManager == null)
        PushReceiver.notificationManager = (NotificationManager)this.fetchThread.receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
      PushReceiver.showNotification("MainActivity", 10001111, R.drawable.ic_launcher, this.fetchThread.receiver.context.getResources().getString(R.string.app_name) + "信息推送", this.pushInfo.info, intent, this.fetchThread.receiver.context, false);
    }
  }
}
