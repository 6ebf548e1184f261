/*
 * Reads and writes int, String and boolean values in the private "artanddesign" SharedPreferences
 * file through static methods. Each method lazily opens the file on first use, through the
 * application instance or the Context passed to getInstance. Every write calls commit, which saves
 * to disk synchronously. Missing keys read as 0, "" or false, never null.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.app.ShareApplication;

/**
 * 配置存储工具类
 */

public class PreferenceStore {
	/**
	 * Shared by all static methods; it is set once together with instance.
	 */
	private static SharedPreferences prefs;
	/**
	 * Used only as the "already initialised" flag; no method reads state from the object itself.
	 */
	private static PreferenceStore instance;
	public static String phoneWidthKey="phone_w";
	public static String phoneHeightKey="phone_h";

	public static String netStateKey="netstate";
	private PreferenceStore(){

	}

	public static int getIntPref(String key){
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, 0);
	}
	
	
	/**
	 * The Context is used only if nothing has opened the file yet; otherwise it is ignored and the
	 * existing prefs stay.
	 */
	public static PreferenceStore getInstance(Context context){
		if(instance == null){
			instance = new PreferenceStore();
			prefs = context.getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		return instance;
	}
	
	public static void putIntPref(String key, int value){
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(key, value).commit();
	}
	
	public static void putStringPref(String key, String value) {
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}
	
	public static void putBooleanPref(String key, boolean value){
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		prefs.edit().putBoolean(key, value).commit();
	}
	
	public static String getStringPref(String key) {
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		// An absent key returns "" rather than null, which is why callers compare against "".
		return prefs.getString(key, "");
	}


	public static boolean getBooleanPref(String key) {
		if(instance == null){
			instance = new PreferenceStore();
			prefs = ShareApplication.getInstance().getSharedPreferences("artanddesign", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, false);
	}
}
