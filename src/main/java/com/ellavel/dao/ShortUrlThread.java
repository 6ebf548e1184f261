package com.ellavel.dao;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

/**
 * obj carries either the short URL (code "1") or the server's msg text.
 */
class ShortUrlThread extends Thread {
	private final List params;
	private final Handler handler;

	ShortUrlThread(List psrams, Handler handler) {
		super();
		this.params = psrams;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String responseText = ApiClient.postParams(ApiClient.pushApiUrlD, params);
			JSONObject jo = new JSONObject(responseText);
			String msg="";
			if (jo.getString("code").equals("1")) {
				msg = jo.getString("shorturl");
			} else {
				msg = jo.getString("msg");
			}
			Message msg2 = new Message();
			msg2.obj=msg;
			msg2.what=10014;
			handler.sendMessage(msg2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
