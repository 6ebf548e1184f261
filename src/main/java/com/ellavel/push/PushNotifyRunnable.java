package com.ellavel.push;

import android.app.NotificationManager;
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

  PushNotifyRunnable(PushFetchThread paramPushFetchThread, pushinfo parampushinfo)
  {
    this.fetchThread = paramPushFetchThread;
    this.pushInfo = parampushinfo;
  }

  public void run()
  {
    // A missing or blank message shows no notification.
    if ((this.pushInfo.info != null) && (!"".equals(this.pushInfo.info.trim())))
    {
      Listitem localListitem = new Listitem();
      localListitem.nid = this.pushInfo.nid;
      localListitem.title = this.pushInfo.info;
      Intent localIntent;
      // With an article id the notification opens the article, otherwise the main screen
      if ((localListitem.nid != null) && (!"".equals(localListitem.nid)))
      {
        new Intent(this.fetchThread.receiver.context, ArticleActivity.class);
        localIntent = new Intent(this.fetchThread.receiver.context, ArticleActivity.class);
        List localList = new ArrayList();
        localList.add(localListitem);
        // The shared pending list is replaced with just this item, alongside the "item" extra.
        ShareApplication.pendingList = localList;
        localIntent.putExtra("item", localListitem);
      }
      else
      {
        localIntent = new Intent(this.fetchThread.receiver.context, MainActivity.class);
      }
      // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a receiver context.
      localIntent.setFlags(268435456);
      localIntent.setAction("android.intent.action.TASK");
      // Must be set before showNotification, which uses the static manager.
      if (PushReceiver.notificationManager == null)
        PushReceiver.notificationManager = (NotificationManager)this.fetchThread.receiver.context.getSystemService("notification");
      // The title is the app name plus "信息推送". The ticker and body are the message text.
      PushReceiver.showNotification("MainActivity", 10001111, R.drawable.ic_launcher, this.fetchThread.receiver.context.getResources().getString(R.string.app_name) + "信息推送", this.pushInfo.info, localIntent, this.fetchThread.receiver.context, false);
    }
  }
}
