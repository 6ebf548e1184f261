package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.utils.AppDbHelper;

/**
 * Uploads the finished usage sessions each time it is started; TimeHandler deletes them once the
 * server has taken them.
 */
public class AppTimeStatisticsService extends Service {
	AppDbHelper store;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		store = AppDbHelper.getInstance();
		TimeUploader.upload(store.getPendingAppTimes(), new TimeHandler(this));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
