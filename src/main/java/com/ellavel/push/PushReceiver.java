/*
 * Entry point for the push cycle. On boot it only starts PushService, which schedules a repeating
 * alarm back to this receiver. Any other broadcast, including that alarm, starts a
 * PushFetchThread, whose result comes back through this receiver's handler and the static
 * showNotification helpers.
 */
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

public class PushReceiver extends BroadcastReceiver
{
  /**
   * Static and shared by every instance; set lazily by PushNotifyRunnable before a notification is
   * posted.
   */
  public static NotificationManager notificationManager = null;
  /**
   * Kept from onReceive so the fetch thread and the notifier can reach a context after that call
   * returns.
   */
  public Context context;
  /**
   * Bound to the thread that constructs the receiver, so runnables posted from the fetch thread
   * run on that thread.
   */
  Handler handler = new Handler();

  public static void showNotification(String tag, int id, int icon, String title, String text, Intent intent, Context context, boolean flag)
  {
    // Request code 0; FLAG_UPDATE_CURRENT so a later message's extras replace those of a notification still shown.
    showNotification(tag, id, icon, title, text, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT), context, flag);
  }

  public static void showNotification(String tag, int id, int icon, String title, String text, PendingIntent pendingIntent, Context context, boolean flag)
  {
    Notification notification = new Notification();
    notification.icon = icon;
    notification.tickerText = text;
    // Auto-cancel, so tapping the notification clears it.
    notification.defaults = Notification.DEFAULT_SOUND;
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notification.setLatestEventInfo(context, title, text, pendingIntent);
    // Posted under the fixed id 10001111, so a new push replaces the notification still shown.
    notificationManager.notify(10001111, notification);
  }

  public void onReceive(Context context, Intent intent)
  {
    this.context = context;
    // Obtained here on the receiving thread, before the fetch thread starts and uses AppDbHelper.
    AppDbHelper.getInstance();
    PreferenceStore.getInstance(this.context);
    String action = intent.getAction();
    if (Intent.ACTION_BOOT_COMPLETED.equals(action))
    {
      Intent serviceIntent = new Intent();
      serviceIntent.setClass(context, PushService.class);
      context.startService(serviceIntent);
      return;
    }
    new PushFetchThread(this).start();
  }
}
