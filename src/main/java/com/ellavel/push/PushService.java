/*
 * Keeps the push fetch on a schedule: when the service is created it registers a repeating wake-up
 * alarm that broadcasts to PushReceiver. It returns no binder, so it only runs when started.
 */
package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class PushService extends Service
{
  public static boolean pushEnabled = true;

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public void onCreate()
  {
    scheduleAlarm();
    super.onCreate();
  }

  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
  }

  // Wakes PushReceiver every two hours
  public void scheduleAlarm()
  {
    Intent intent = new Intent();
    intent.setClass(this, PushReceiver.class);
    // Request code 0 with the same intent yields the same PendingIntent each time, so a later
    // setRepeating call replaces the earlier alarm instead of adding a second one.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    calendar.add(Calendar.SECOND, 1);
    // The first trigger is now, then every 7,200,000 ms,
    // counted from boot and waking the device.
    long now = SystemClock.elapsedRealtime();
    ((AlarmManager)getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, 7200000L, pendingIntent);
  }
}
