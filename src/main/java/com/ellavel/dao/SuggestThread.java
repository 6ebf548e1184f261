/*
 * Worker thread that posts feedback through ApiClient.postParams and sends the handler 1 or 2. A
 * reply code of "0", a missing code or any exception gives 2; any other code gives 1.
 */
package com.ellavel.dao;

import android.os.Handler;

import com.ellavel.entity.info;
import com.utils.ApiUrls;

import java.util.List;

import org.json.JSONObject;

class SuggestThread extends Thread {
	private final List params;
	private final Handler handler;

	SuggestThread(List params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String responseText = ApiClient.postParams(ApiUrls.suggestUrl, params);
			JSONObject jo = new JSONObject(responseText);
			info result = new info();
			result.code = jo.getString("code");
			// A reply without msg leaves it empty; only code decides.
			result.msg = jo.optString("msg");
			if ("0".equals(result.code)) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}
}
