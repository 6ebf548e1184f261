/*
 * Worker thread that requests a short link through ApiClient.postParams and sends the handler
 * message 10014. Its obj is the shorturl when code is "1", or the server's msg otherwise. On any
 * exception, including a null reply, no message is sent.
 */
package com.ellavel.dao;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

class ShortUrlThread extends Thread {
	private final List params;
	private final Handler handler;

	ShortUrlThread(List params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String responseText = ApiClient.postParams(ApiClient.shortUrlApiUrl, params);
			JSONObject jo = new JSONObject(responseText);
			String text="";
			if (jo.getString("code").equals("1")) {
				text = jo.getString("shorturl");
			} else {
				text = jo.getString("msg");
			}
			Message msg = new Message();
			msg.obj=text;
			msg.what=10014;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
