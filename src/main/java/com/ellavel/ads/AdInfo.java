/*
 * Holds the provider and key-or-id fields that are read from a header ad page title.
 */
package com.ellavel.ads;

import org.json.JSONException;
import org.json.JSONObject;

class AdInfo {
	String provider;
	String keyOrId;

	/**
	 * JSONObject.getString throws JSONException if either key is missing, so a title without both
	 * keys yields no AdInfo.
	 */
	public static AdInfo parse(String json) throws JSONException {
		JSONObject jobj = new JSONObject(json);
		AdInfo adInfo = new AdInfo();
		adInfo.provider = jobj.getString("ad_provider");
		adInfo.keyOrId = jobj.getString("keyorid");
		return adInfo;
	}
}
