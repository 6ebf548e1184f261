package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

/**
 * A boot broadcast only starts PushService. Any other broadcast, including the repeating alarm,
 * fetches the latest push message on a background thread.
 */
public class PushReceiver extends BroadcastReceiver
{
  /**
   * Static and set lazily by PushNotifyRunnable; showNotification needs it non-null.
   */
  public static NotificationManager notificationManager = null;
  public Context context;
  /**
   * Bound to the looper of the thread that builds the receiver, so posts from the fetch thread run
   * there.
   */
  Handler handler = new Handler();

  public static void showNotification(String paramString1, int paramInt1, int paramInt2, String paramString2, String paramString3, Intent paramIntent, Context paramContext, boolean paramBoolean)
  {
    // Request code 0; FLAG_UPDATE_CURRENT so a later message's extras replace those of a notification still shown.
    showNotification(paramString1, paramInt1, paramInt2, paramString2, paramString3, PendingIntent.getActivity(paramContext, 0, paramIntent, PendingIntent.FLAG_UPDATE_CURRENT), paramContext, paramBoolean);
  }

  public static void showNotification(String paramString1, int paramInt1, int paramInt2, String paramString2, String paramString3, PendingIntent paramPendingIntent, Context paramContext, boolean paramBoolean)
  {
    Notification localNotification = new Notification();
    localNotification.icon = paramInt2;
    localNotification.tickerText = paramString3;
    // 1 is DEFAULT_SOUND. 16 is FLAG_AUTO_CANCEL, so tapping the notification clears it.
    localNotification.defaults = 1;
    localNotification.flags = 16;
    localNotification.setLatestEventInfo(paramContext, paramString2, paramString3, paramPendingIntent);
    // A fixed id, so each new push replaces the previous notification instead of stacking.
    notificationManager.notify(10001111, localNotification);
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.context = paramContext;
    AppDbHelper.getInstance();
    PreferenceStore.getInstance(this.context);
    String str = paramIntent.getAction();
    if ("android.intent.action.BOOT_COMPLETED".equals(str))
    {
      Intent localIntent = new Intent();
      localIntent.setClass(paramContext, PushService.class);
      paramContext.startService(localIntent);
      return;
    }
    new PushFetchThread(this).start();
  }
}
