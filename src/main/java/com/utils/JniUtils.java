/*
 * Returns a key stored in preferences. When none is stored, it computes the key once through the
 * native "md5" library and caches it.
 */
package com.utils;

public class JniUtils {
	public static String getMd5Key() {
		String md5key;
		// A stored non-empty value is reused, so the native call runs only while the key is
		// absent.
		if (!"".equals(PreferenceStore.getStringPref("md5_key")) && PreferenceStore.getStringPref("md5_key") != null) {
			md5key = PreferenceStore.getStringPref("md5_key");
		} else {
			md5key = stringFromJNI(PreferenceStore.getStringPref("set_user"));
			PreferenceStore.putStringPref("md5_key", md5key);
		}
		return md5key;
	}

    static {
        System.loadLibrary("md5");
    }

    static native String stringFromJNI(String cid);
}
