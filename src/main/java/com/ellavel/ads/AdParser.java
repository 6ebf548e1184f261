/*
 * Turns JSON text from ad page titles into objects: either one settings object with four int
 * fields, or a list of count entries built from an array.
 */
package com.ellavel.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
	
	/**
	 * org.json getInt accepts numbers or numeric strings, so "5000" and 5000 both give 5000. It
	 * throws JSONException if a key is missing or its value is not numeric.
	 */
	public static AdSettings parseAdSettings(String input, int adType) throws JSONException {
		JSONObject obj = new JSONObject(input);
		AdSettings settings = new AdSettings();
		settings.height = obj.getInt("height");
		settings.show = obj.getInt("show");
		settings.pos = obj.getInt("pos");
		settings.times = obj.getInt("times");
		return settings;
	}
	
	/**
	 * Returns a raw List of AdCountInfo in array order; an empty array gives an empty list.
	 */
	public static List parseAdCounts(String input) throws JSONException {
		JSONArray arr = new JSONArray(input);
		int pos = arr.length();
		List lst = new ArrayList();
		for (int i = 0; i < pos; i++) {
			JSONObject obj = arr.getJSONObject(i);
			AdCountInfo count = new AdCountInfo();
			count.count = obj.getInt("count");
			count.adId = obj.getInt("adid");
			lst.add(count);
		}
		return lst;
	}
}
