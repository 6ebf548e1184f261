/*
 * Records one app-usage session in the local database. The constructor inserts a start row at
 * once, and later calls update that row's end time and duration. The updates find the row by the
 * start text formatted at construction.
 */
package com.ellavel.apptime;

import com.utils.AppDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppTimeRecord {
	private String appName;
	private String channel;
	private String deviceId;
	private String startTimeText;
	private Date startDate;
	private AppDbHelper store;
	private String sessionKey;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public AppTimeRecord(Date startDate, String appName, String channel,
			String deviceId) {
		this.appName = appName;
		this.channel = channel;
		this.deviceId = deviceId;
		this.startDate = startDate;
		startRecord();
	}

	public void startRecord() {
		store = AppDbHelper.getInstance();
		startTimeText = dateFormat.format(startDate);
		// The session key is the same text as the start time, so two records started in the same
		// second share one key.
		sessionKey = startTimeText;

		try {
			store.insertAppTime(appName, startTimeText, sessionKey, "1",
					channel, deviceId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Matches the row by the stored start text, not by the startDate argument, and formats the end
	 * time with the same pattern. Database errors are printed and swallowed, so the caller never
	 * sees a failure.
	 */
	public void updateEnd(Date startDate, Date endDate, String duration) {
		String endTimeText = dateFormat.format(endDate);
		try {
			store.updateAppTimeMark(startTimeText, endTimeText, duration);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike updateEnd, this passes the caller's sessionKey to the store together with the stored
	 * start text.
	 */
	public void finish(Date startDate, Date endDate, String sessionKey,
			String duration) {
		String endTimeText = dateFormat.format(endDate);
		try {
			store.updateAppTime(startTimeText, endTimeText, sessionKey, duration);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
