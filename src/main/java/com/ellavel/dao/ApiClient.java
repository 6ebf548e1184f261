/*
 * Static entry points for the app's HTTP calls: version check, device uid registration, feedback,
 * comments and short links. postParams and postData are shared blocking POST helpers. Each appends
 * common fields to the caller's list before sending, so that list is changed. Feedback, comment
 * and short-link requests run on worker threads, which call postParams and report through a
 * handler or a toast. fetchUid stores the server-issued uid under set_user, which postParams and
 * TimeUploader later send as uid.
 */
package com.ellavel.dao;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.ixriria.R;
import com.utils.HttpClientFactory;
import com.utils.JniUtils;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApiClient {

	static String unbindUrl = "http://push.cms.example/wb/unbind_v2.php";
	static String weiboUrl = "http://push.cms.example/wb/api_v2.php";
	static String renrenUrl = "http://push.cms.example/wb/renren/api_v2.php";
 
	static String malformedPushUrl = "http//push.cms.example/wb/api_v2.php";
	
	static String shortUrlApiUrl = "http://push.cms.example/wb/api_v2.php";
	
	static String pushApiUrlE = "http://push.cms.example/wb/api_v2.php";

	static String pushApiUrlF = "http://push.cms.example/wb/api_v2.php";

	static String pushApiUrlG = "http://push.cms.example/wb/api_v2.php";

	static String pushApiUrlH = "http://push.cms.example/wb/api_v2.php";
	
	static String pushApiUrlI = "http://push.cms.example/wb/api_v2.php";
	static String cmsApiUrl;
	public static String userId = "";

	static {
		userId = "";
		cmsApiUrl = "http://news.cms.example/api_v2.php";
	}

	/**
	 * Sends a fixed version "1.0.0" and client "android"; ListJsonParser maps the reply onto a
	 * Version.
	 */
	public static Version checkVersion(String packageName) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("ver", "1.0.0"));
		params.add(new BasicNameValuePair("client", "android"));
		Version version = (Version) ListJsonParser.parseObject(
				"http://dbms.example/api/dbms2.php?action=dbms.checkversion",
				params, Version.class);
		return version;
	}

	/**
	 * Blocks until the reply body is read, which is why the worker threads here call it. It
	 * returns null when any step throws, and callers that parse that null fail in their own catch.
	 */
	public static String postParams(String httpUrl, List params) {
		String result = null;
		
		// These are appended to the caller's list, so reusing one list for two calls would send
		// these fields twice.
		params.add(new BasicNameValuePair("uid", PreferenceStore.getStringPref("set_user")));
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("e", JniUtils.getMd5Key()));
		
		// Full request URL with query string; built but not used further
		String paramString = httpUrl + "?";
		for (NameValuePair pair : (List<NameValuePair>) params) {
			paramString = paramString + pair.getName() + "=" + pair.getValue() + "&";
		}
		try {
			HttpPost httpPost = new HttpPost(httpUrl);

			HttpClient httpClient = HttpClientFactory.getClient();

			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpResponse response = httpClient.execute(httpPost);

			result = EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers a device id built from the Wi-Fi MAC address, ccNumber and the Android ID, then
	 * stores the returned uid. The request runs synchronously on the calling thread.
	 */
	public static void fetchUid(String ccNumber, Activity activity) {
		String androidId = Settings.Secure.getString(
				activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiInfo wifiInfo = ((WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		String deviceIdBase = wifiInfo.getMacAddress() + ccNumber + androidId;
		// Example: a 17-character MAC, a 10-character ccNumber and a 16-character Android ID make
		// 43 characters, and only the first 40 are sent.
		if (deviceIdBase.length() > 40) {
			deviceIdBase = deviceIdBase.substring(0, 40);
		}
		List params = new ArrayList();
		params.add(new BasicNameValuePair("device_id", deviceIdBase));
		try {			
			String responseText = postData(
					"http://dbms.example/api/dbms2.php?action=dbms.getuid", params);				
			JSONObject jo = new JSONObject(responseText);			
			// Only code "1" updates set_user. Any other code shows a server-error toast and leaves
			// the stored uid as it was.
			if (jo.getString("code").equals("1"))
				PreferenceStore.putStringPref("set_user", jo.getString("uid"));
			else
				NetworkUtils.showToast(R.string.server_error);
		} catch (Exception e) {
			// Any failure is rethrown unchecked, including a null reply from postData or a reply
			// without code or uid, so fetchUid can throw to its caller.
			throw new RuntimeException("UID ERROR");
		}
	}

	/**
	 * Returns at once; SuggestThread sends the fields to ApiUrls.suggestUrl and later messages the
	 * handler with 1 or 2.
	 */
	public static void sendFeedback(String email, String suggestion, Handler handler) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("client_ver", "1.0.0"));
		params.add(new BasicNameValuePair("suggest", suggestion));
		params.add(new BasicNameValuePair("os_ver", Build.VERSION.RELEASE));
		new SuggestThread(params, handler).start();
	}

	/**
	 * No handler is involved; CommentThread reports the result only as a toast.
	 */
	public static void sendComment(String name, String id, String content) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("action", "wzpl"));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("name", name));
		new CommentThread(params).start();
	}

	/**
	 * Like postParams, but adds only pid, platform and the device model, without uid or the
	 * JniUtils key. It also appends to the caller's list and returns null on any failure.
	 */
	public static String postData(String url, List params) {
		String returnValue = null;
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));

		try {
			HttpPost httpPost = new HttpPost(url);

			HttpClient httpClient = HttpClientFactory.getClient();

			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpResponse response = httpClient.execute(httpPost);

			returnValue = EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Of the arguments, only articleId goes into the request; ShortUrlThread delivers the reply to
	 * the handler as message 10014.
	 */
	public static void getShortUrl(String articleId, String extra,
			Handler handler) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("aid", articleId));
		new ShortUrlThread(params, handler).start();
	}
}
