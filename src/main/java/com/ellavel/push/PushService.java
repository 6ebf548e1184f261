package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class PushService extends Service
{
  public static boolean pushEnabled = true;

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  /**
   * Runs once per service creation. Setting an equal PendingIntent again replaces the earlier
   * alarm rather than adding one.
   */
  public void onCreate()
  {
    scheduleAlarm();
    super.onCreate();
  }

  public void onStart(Intent paramIntent, int paramInt)
  {
    super.onStart(paramIntent, paramInt);
  }

  // Wakes PushReceiver every two hours
  public void scheduleAlarm()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, PushReceiver.class);
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this, 0, localIntent, 0);
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(System.currentTimeMillis());
    localCalendar.add(13, 1);
    // Type 2 is ELAPSED_REALTIME_WAKEUP. The first trigger is now, then every 7,200,000 ms,
    // counted from boot and waking the device.
    long l = SystemClock.elapsedRealtime();
    ((AlarmManager)getSystemService("alarm")).setRepeating(2, l, 7200000L, localPendingIntent);
  }
}
