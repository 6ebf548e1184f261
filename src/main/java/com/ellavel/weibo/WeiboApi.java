/*
 * Static entry points for the server API. Each call except formatDate and getComments builds a
 * NameValuePair list, starts one worker thread from this package that posts it, and returns at
 * once. The worker later reports through the given Handler with the codes that thread defines.
 * getComments instead posts on the calling thread and returns parsed Content records, using
 * formatDate for their dates.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.JniUtils;
import com.utils.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboApi 
{
	
	/**
	 * Read by SuggestThread. As a public non-final static, any assignment changes where later
	 * suggestions go.
	 */
	public static String BASE_URL = "http://news-app.example/wb/sug2weibo_v2.php";
	/**
	 * Parses an English date made of weekday, month name, day, time, numeric zone and year, and
	 * returns it as year-month-day hour:minute. Formatting uses the device's default time zone, so
	 * an input at +0800 shown on a UTC device comes out eight hours earlier. Text that does not
	 * match throws ParseException.
	 */
	public static String formatDate(String crawldate)
			throws ParseException {
		SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		Date date = inputFormat.parse(crawldate);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		outputFormat.applyPattern("yyyy-MM-dd HH:mm");
		return outputFormat.format(date);
	}

	/**
	 * 获取微博评论
	 */
	public static List getComments(String sname, String sid, int page, int count) {
		// Sends sname, sid, count, page, action "comments" and key e. The reply must be a JSON
		// array whose objects carry wbid, content, adddate, username and head_url.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sname", sname));
			params.add(new BasicNameValuePair("sid", sid));
			params.add(new BasicNameValuePair("count", count + ""));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("action", "comments"));
			params.add(new BasicNameValuePair("e", JniUtils.getMd5Key()));

			String json = ApiClient.postParams("http://news-app.example/wb/api_v2.php", params);
			JSONArray array = new JSONArray(json);
			List data = new ArrayList<Content>();
			Content content;
			JSONObject obj;
			int n = array.length();
			// One Content per element, in array order. A missing field or an adddate that
			// formatDate rejects aborts the whole call, so no partial list is returned.
			for (int i = 0; i < n; i++) {
				obj = array.getJSONObject(i);
				content = new Content();
				content.wid = obj.getString("wbid");
				content.content = obj.getString("content");
				content.date = formatDate(obj.getString("adddate"));
				content.uname = obj.getString("username");
				content.head_url = obj.getString("head_url");
				data.add(content);
			}
			return data;
		} catch (Throwable t) {
			// Any failure, including checked ones such as JSONException or ParseException, leaves
			// through sneakyThrow unchanged. Callers therefore see the original exception even
			// though the signature declares none.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns at once. UnbindThread calls back only on success, with what 101.
	 */
	public static void unbind(String account, final Handler handler) {
		UnbindThread t = new UnbindThread(account, handler);

		t.start();
	}

	/**
	 * Sends action "userinfo" with sname, pid and wbid. UserInfoThread skips the callback when
	 * handler is null, so a null handler still updates the stored username.
	 */
	public static void fetchUserInfo(String account, String wbid,
			final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "userinfo"));
		params.add(new BasicNameValuePair("sname", account));
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("wbid", wbid));
		UserInfoThread t = new UserInfoThread(params, account, handler);
		t.start();
	}

	/**
	 * The sid names the post being reposted and comment is sent with it. TransmitThread answers
	 * with 10000, 10001 or 10002 for codes 1, 2 and 0.
	 */
	public static void transmit(String sname, String comment, String sid,
			final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("action", "transmit"));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("comment", comment));
		TransmitThread t = new TransmitThread(params, handler);
		t.start();
	}

	/**
	 * picurl is left out when image is null or the text "null". A title longer than 30 characters
	 * is cut to its first 25 plus "...": a 31-character title is sent as 28 characters, while one
	 * of 30 or fewer goes unchanged. A null title is sent as is. Results come from
	 * ShareRenrenThread.
	 */
	public static void share(String sname, String content, String image,
			String wapurl, String title, final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("action", "share"));
		if (image != null && !"null".equals(image)) {
			params.add(new BasicNameValuePair("picurl", image));
		}
		params.add(new BasicNameValuePair("comment", content));
		params.add(new BasicNameValuePair("url", wapurl));
		if (title != null && title.length() > 30)
			title = title.substring(0, 25) + "...";
		params.add(new BasicNameValuePair("title", title));

		ShareRenrenThread t = new ShareRenrenThread(params, handler);
		t.start();
	}

	/**
	 * The handler gets what 10014 with the short URL or the server's msg. On an exception it gets
	 * 10002.
	 */
	public static void sendAppStat(String wid, Handler handler) {
		// Sends aid, pid, platform "a", the device model, the user id saved under "set_user" and
		// key e. An empty stored id is sent as it is.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("aid", wid));
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", android.os.Build.MODEL));
		params.add(new BasicNameValuePair("uid", PreferenceStore.getStringPref("set_user")));
		params.add(new BasicNameValuePair("e", JniUtils.getMd5Key()));
		ShortUrlThread t = new ShortUrlThread(params, handler);
		t.start();
	}

	/**
	 * The id argument is sent as sid. CommentThread answers with 10000, 10001 or 10002.
	 */
	public static void comment(String sname, String content, String id,
			Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("action", "comment"));
		params.add(new BasicNameValuePair("sid", id));
		params.add(new BasicNameValuePair("comment", content));

		CommentThread t = new CommentThread(params, handler);
		t.start();

	}

	/**
	 * Unlike share, picurl is dropped when picUrl is null or empty rather than "null", and no url
	 * or title is sent. A fresh Message is made here and filled in by ShareThread, which resets
	 * the "sina" record on code 2.
	 */
	public static void shareWithPicture(String account, String content, String picUrl,
			Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", account));
		params.add(new BasicNameValuePair("action", "share"));
		if (picUrl != null && !"".equals(picUrl)) {
			params.add(new BasicNameValuePair("picurl", picUrl));
		}
		params.add(new BasicNameValuePair("comment", content));
		Message message = new Message(); 
		ShareThread t = new ShareThread(params, message, handler);
		t.start();
	}

	/**
	 * Sends sname, cid "3", the suggestion type, the app version, pid, platform "a", the device
	 * model, the stored user id and key e. SuggestThread reports what 1 when the code reads "1"
	 * and 0 otherwise.
	 */
	public static void sendSuggestion(String sname, String sugType, String version,Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("cid", "3"));
		params.add(new BasicNameValuePair("sug_type", sugType));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("pid", "YOUR_PID"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", android.os.Build.MODEL));
		params.add(new BasicNameValuePair("uid", PreferenceStore.getStringPref("set_user")));
		params.add(new BasicNameValuePair("e", JniUtils.getMd5Key()));
		
		SuggestThread t = new SuggestThread(handler, params);
		t.start();
	}

	// Rethrows the original throwable unwrapped, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so it never throws ClassCastException and the
		// throwable keeps its real type. The RuntimeException return type only lets callers write
		// throw sneakyThrow(t).
		throw (T) thrown;
	}
}
