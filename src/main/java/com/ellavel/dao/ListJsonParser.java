/*
 * Fetches JSON from the server, turns it into list, picture and status entities, and writes most
 * lists into AppDbHelper tables so ListDataStore can read them back later. Network text comes
 * either from ApiClient.postParams through requestData, or from loadContent, which uses an HTTP
 * GET when online and a cached json file when offline. When a list parser is called with isFirst
 * and the response has rows, it deletes the old rows before inserting, so the first page replaces
 * the cache and later pages add to it. Before storage, straight single quotes in titles and
 * descriptions are turned into ‘.
 */
package com.ellavel.dao;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.ellavel.entity.WeboItemInfo;
import com.utils.HttpClientFactory;
import com.utils.ImageCache;
import com.utils.JniUtils;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;
import com.utils.AppDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListJsonParser {
	/**
	 * The response must be a top-level JSON array. A first page with rows clears all of
	 * listitemhome, not only rows for this cid, because no where clause is passed.
	 */
	public static Data parseListData(String url, String cid, boolean isFirst)
			throws IllegalAccessException, JSONException {
		AppDbHelper db = AppDbHelper.getInstance();
		String str = requestData(url, cid);
		JSONArray jsonArray = new JSONArray(str);
		Data data = new Data();
		ArrayList<Listitem> listitems = new ArrayList<Listitem>();
		Listitem listitem = null;
		JSONObject json = null;
		int datalen = jsonArray.length();
		if (datalen > 0 && isFirst)
			DataDao.deleteRows("listitemhome", null,
					null);
		for (int i = 0; i < datalen; i++) {
			listitem = new Listitem();
			json = jsonArray.getJSONObject(i);
			listitem.cid = cid;
			listitem.nid = json.getString("id");
			listitem.title = json.getString("title").replaceAll("'", "‘");
			listitem.des = json.getString("des").replace("'", "‘");
			listitem.icon = json.getString("icon");
			listitem.u_date = json.getString("adddate");
			listitems.add(listitem);
		}
		data.list = listitems;
		db.insertAll(listitems, "listitemhome", Listitem.class);
		return data;
	}
	/**
	 * Fills the public fields of cl by reflection, using each field name in lower case as the JSON
	 * key. Only fields of type Integer or String are set, and the others keep their defaults. cl
	 * needs a public no-argument constructor. Any failure, including a checked one, reaches the
	 * caller unwrapped through rethrow.
	 */
	public static Object parseObject(String url, List parameter,Class<?>cl){
		try {
			String str = ApiClient.postParams(url, parameter);
			System.out.println(str);
			String jsonstr = ApiClient.postParams(url, parameter);
			Object obj = cl.newInstance();
			Field[] fields = cl.getFields();
			JSONObject json = new JSONObject(jsonstr);
			for(Field f:fields){
				String typename = f.getType().getSimpleName();
				if(typename.equals("Integer"))
					f.set(obj, json.get(f.getName().toLowerCase()));
				else if(typename.equals("String"))
					f.set(obj, json.getString(f.getName().toLowerCase()));
			}
			return obj;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	/**
	 * The response must be a JSON object, and its count value is returned as text.
	 */
	public static String parseCount(String url)throws JSONException{
		String str = requestData(url, null);
		JSONObject json = new JSONObject(str);
		return json.getString("count");
	}
	/**
	 * Items are read from the object's list array and returned without being stored.
	 */
	public static ArrayList parsePicItems(String url,Class<?> cl)throws JSONException{
		String str = requestData(url, null);
		JSONObject json = new JSONObject(str);
		JSONArray jsonArray = json.getJSONArray("list");
		ArrayList<PicItem> listitems = new ArrayList<PicItem>();
		PicItem item = null;
		JSONObject itemjson = null;
		int datalen = jsonArray.length();
		for(int i=0;i<datalen;i++){
			itemjson = jsonArray.getJSONObject(i);
			item = new PicItem();
			item.nid = itemjson.getString("uid");
			item.title = itemjson.getString("name");
			item.des = itemjson.getString("content");
			item.update_date = itemjson.getString("adddate");
			listitems.add(item);
		}
		return listitems;
	}
	/**
	 * Each item is tagged with the nid passed in and appended to listitempicitem; no earlier rows
	 * are deleted first.
	 */
	public static ArrayList parsePicListItems(String url,String nid)throws IllegalAccessException,JSONException{
		AppDbHelper db = AppDbHelper.getInstance();
		String str = requestData(url, nid);
		JSONArray jsonArray = new JSONArray(str);
		ArrayList<PicListItem> listitems = new ArrayList<PicListItem>();
		PicListItem item = null;
		JSONObject itemjson = null;
		int datalen = jsonArray.length();
		for(int i=0;i<datalen;i++){
			item = new PicListItem();
			itemjson = jsonArray.getJSONObject(i);
			item.nid = nid;
			item.des = itemjson.getString("des").replace("'", "‘");
			item.icon = itemjson.getString("icon");
			item.title = itemjson.getString("title").replace("'", "‘");
			listitems.add(item);
		}
		
		db.insertAll(listitems, "listitempicitem", PicListItem.class);
		return listitems;
	}
	public static Data parseArticleList(String url, String cid, boolean isFirst)
			throws IllegalAccessException, JSONException {
		AppDbHelper db = AppDbHelper.getInstance();
		String str = requestData(url, cid);
		JSONObject json0 = new JSONObject(str);
		JSONArray jsonArray = null;
		try {
			// getString throws when msg is absent, and the empty catch lets parsing go on. Only a
			// msg equal to the server's no-list-data text makes this method return null.
			if (json0.getString("msg") != null) {
				if (json0.getString("msg").equals("无列表数据返回")) {
					return null;
				}
			}
		} catch (Exception e1) {
		}
		// Throws JSONException if the object has no list array.
		jsonArray = json0.getJSONArray("list");
		Data data = new Data();
		ArrayList<Listitem> listitems = new ArrayList<Listitem>();
		Listitem item = null;
		JSONObject json = null;
		JSONObject head = null;
		int datalen = jsonArray.length();
		// Runs only for a first page with rows, so an empty response never calls deleteRows.
		if (isFirst && datalen > 0) {

			DataDao.deleteRows("listitemhead", "cid=?",
					new String[] { cid });

			DataDao.deleteRows("listitemarticle", "cid=?",
					new String[] { cid });

		}
		// The head block is optional: if it is missing or malformed, the error is logged, data.obj
		// stays null, and the list is still parsed.
		try {
			head = json0.getJSONObject("head");
			Listitem i = new Listitem();
			i.cid = cid;
			i.u_date = head.getString("adddate");
			i.nid = head.getString("id");
			i.title = head.getString("title").replace("'", "‘");
			// cid must not be null here. video_url is read only for the works, moment and third
			// categories.
			if (cid.equals("works") || cid.equals("moment") || cid.equals("third"))
				i.other = head.getString("video_url");
			try {
				i.icon = head.getString("icon");
			} catch (Exception e) {
			}
			// The head row is marked with the string "true" and stored on its own in listitemhead.
			i.ishead = "true";
			data.obj = i;
			db.insertObject(i, "listitemhead");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < datalen; i++) {
			item = new Listitem();
			json = jsonArray.getJSONObject(i);
			item.cid = cid;
			item.nid = json.getString("id");
			item.title = json.getString("title").replace("'", "‘");
			item.des = json.getString("des").replace("'", "‘");
			item.u_date = json.getString("adddate");
			// icon and video_url share one try, so a missing icon also leaves other unread.
			try {
				item.icon = json.getString("icon");
				if (cid.equals("works") || cid.equals("moment") || cid.equals("third"))
					item.other = json.getString("video_url");
			} catch (Exception e) {
			}
			listitems.add(item);
		}
		data.list = listitems;
		db.insertAll(listitems, "listitemarticle", Listitem.class);
		return data;
	}

	/**
	 * Same flow as parseArticleList but without a head block, writing PicItem rows to listitempic.
	 */
	public static Data parsePicList(String url, String cid, boolean isFirst)
			throws IllegalAccessException, JSONException {
		AppDbHelper db = AppDbHelper.getInstance();
		String str = requestData(url, cid);
		JSONObject json0 = new JSONObject(str);
		JSONArray jsonArray = json0.getJSONArray("list");
		PicItem item = null;
		ArrayList<PicItem> listitems = new ArrayList<PicItem>();
		JSONObject json = null;
		int datalen = jsonArray.length();
		Data data = new Data();
		if (isFirst && datalen > 0)
			DataDao.deleteRows("listitempic", "cid=?",
					new String[] { cid });
		for (int i = 0; i < datalen; i++) {
			item = new PicItem();
			json = jsonArray.getJSONObject(i);
			item.nid = json.getString("id");

			item.title = json.getString("title").replace("'", "‘");
			item.icon = json.getString("icon");
			item.cid = cid;
			listitems.add(item);
		}
		data.list = listitems;
		db.insertAll(listitems, "listitempic", PicItem.class);
		return data;
	}

	/**
	 * Resets netStateKey to false, the opposite of what loadContent stores when offline, and posts
	 * an empty parameter list.
	 */
	public static String requestData(String url, String cid) {
		PreferenceStore.putBooleanPref(PreferenceStore.netStateKey, false);
		List parameter = new ArrayList();
		String entity = ApiClient.postParams(url, parameter);
		return entity;
	}
	
	/**
	 * Parses timestamps written as weekday, month, day, time, zone offset and year, with US month
	 * and weekday names.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",Locale.US);
	/**
	 * Goes through loadContent with a null cacheUrl, so it expects a statuses array and a
	 * reachable network.
	 */
	public static ArrayList parseWeiboItems(String url)throws ParseException, JSONException{
		AppDbHelper.getInstance();
		String str = loadContent(url,null);
		JSONObject json = new JSONObject(str);
		JSONArray jsonArray = json.getJSONArray("statuses");
		ArrayList<WeboItemInfo> listitems = new ArrayList<WeboItemInfo>();
		int datalen = jsonArray.length();
		WeboItemInfo item = null;
		JSONObject js = null;
		JSONObject itemjson = null;
		for(int i=0;i<datalen;i++){
			item = new WeboItemInfo();
			js = jsonArray.getJSONObject(i);
			item.setCreatedAt(dateFormat.parse(js.getString("created_at")));
			item.setCommentsCount(js.getString("comments_count"));
			itemjson = js.getJSONObject("user");
			
			item.setProfileImageUrl(itemjson.getString("profile_image_url"));
			item.setUserName(itemjson.getString("name"));
			item.setUserId(itemjson.getString("id"));
			item.setId(js.getString("id"));
			item.setSource(js.getString("source"));
			item.setText(js.getString("text"));
			item.setRepostsCount(js.getString("reposts_count"));
			// The three picture URLs are read in order, so a missing thumbnail_pic also leaves
			// original_pic and bmiddle_pic unset.
			try{
				item.setThumbnailPic(js.getString("thumbnail_pic"));
				item.setOriginalPic(js.getString("original_pic"));
				item.setBmiddlePic(js.getString("bmiddle_pic"));
			}catch(Exception e){
				e.printStackTrace();
			}
			// Reposts are optional; when retweeted_status is present, it is parsed into a nested
			// item, and its original info is copied onto the outer item.
			try{
				JSONObject retweetedJson = js.getJSONObject("retweeted_status");
				WeboItemInfo retweeted = new WeboItemInfo();
				retweeted.setCreatedAt(dateFormat.parse(retweetedJson.getString("created_at")));
				retweeted.setCommentsCount(retweetedJson.getString("comments_count"));
				itemjson = retweetedJson.getJSONObject("user");
				retweeted.setProfileImageUrl(itemjson.getString("profile_image_url"));
				retweeted.setUserName(itemjson.getString("name"));
				retweeted.setUserId(itemjson.getString("id"));
				retweeted.setId(retweetedJson.getString("id"));
				retweeted.setSource(retweetedJson.getString("source"));
				retweeted.setText(retweetedJson.getString("text"));
				retweeted.setRepostsCount(retweetedJson.getString("reposts_count"));
				try{
					retweeted.setBmiddlePic(retweetedJson.getString("bmiddle_pic"));
				    retweeted.setThumbnailPic(retweetedJson.getString("thumbnail_pic"));
				    retweeted.setOriginalPic(retweetedJson.getString("original_pic"));
				}catch(Exception e){}
				item.setRetweeted(retweeted);
				item.setOriginalInfo(retweeted.getOriginalInfo());
			}catch(Exception e){
				e.printStackTrace();
			}
			listitems.add(item);
		}
		return listitems;
	}
	
	/**
	 * Returns the raw response text, or null when a network request fails or the offline cache
	 * file does not exist.
	 */
	public static String loadContent(String url,String cacheUrl){
		
		String dataItem = "";
		String cacheFileStr = "";
		try {
			if (!NetworkUtils.isNetworkAvailable(ShareApplication.instance)) {
				// offline: read the cached json file instead
				PreferenceStore.putBooleanPref(PreferenceStore.netStateKey, true);
				// The default cache path is cacheDir/html/<cacheUrl>/list.json. A cacheUrl ending
				// in article is split on underscores, so "42_article" maps to
				// cacheDir/html/article/42/shijue.json.
				cacheFileStr = ImageCache.cacheDir+ "html/" + cacheUrl
						+ "/list.json";
				if (cacheUrl.endsWith("article")) {
					String[] urlarr = cacheUrl.split("_");
					cacheFileStr = ImageCache.cacheDir + "html/" + urlarr[1]
							+ "/" + urlarr[0] + "/shijue.json";
				}
				File f = new File(cacheFileStr);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(f);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(fis));
					String temp_dataItem = null;
					// Lines are joined without their line breaks, which leaves JSON text valid.
					while ((temp_dataItem = reader.readLine()) != null) {
						dataItem += temp_dataItem;
					}
					reader.close();
				} else {
					dataItem = null;
				}
			} else{
				try{
				HttpClient httpClient = HttpClientFactory.getClient();
				// The URL must already contain a query string, because uid and e are appended with
				// an ampersand.
				HttpGet httpGet = new HttpGet(url + "&uid=" + PreferenceStore.getStringPref("set_user")
						+ "&e=" + JniUtils.getMd5Key());
				HttpResponse response = httpClient.execute(httpGet);
				dataItem = EntityUtils.toString(response.getEntity(), "utf-8");
				// The connection manager is shut down only after the whole entity has been read
				// into dataItem.
				httpClient.getConnectionManager().shutdown();
				}catch(Exception e){
					// Network errors are caught here, so callers get null plus a toast instead of
					// an exception.
					NetworkUtils.showToast(R.string.network_error);
					dataItem = null;
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
		return dataItem;
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
