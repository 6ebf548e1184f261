/*
 * Builds the form fields for an app-usage upload and hands them to an UploadThread. That thread
 * posts them to uploadUrl off the calling thread and reports the outcome to the given handler. A
 * null array returns at once, with no request and no message.
 */
package com.ellavel.apptime;

import android.os.Build;
import android.os.Handler;

import com.utils.JniUtils;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class TimeUploader {
	static String uploadUrl;

	static {
		uploadUrl = "http://dbms.example/api/dbms2.php";
	}

	public static void upload(JSONArray array, Handler handler) {
		if (array == null)
			return;

		List params = new ArrayList();
		params.add(new BasicNameValuePair("uid", PreferenceStore
				.getStringPref("set_user")));
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("action", "appdata_collection"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		// The whole JSON array travels as one string field; the other fields carry the stored
		// user, the device model and the key from JniUtils.
		params.add(new BasicNameValuePair("data", array.toString()));
		params.add(new BasicNameValuePair("e", JniUtils.getMd5Key()));

		new UploadThread(params, handler).start();
	}
}
