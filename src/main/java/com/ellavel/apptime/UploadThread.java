/*
 * Background thread that posts the prepared fields to TimeUploader.uploadUrl as UTF-8 form data.
 * It turns the JSON reply into a handler message: 1 when the reply's code field is the string "1",
 * 0 otherwise.
 */
package com.ellavel.apptime;

import android.os.Handler;

import com.utils.HttpClientFactory;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class UploadThread extends Thread {
	private final List params;
	private final Handler handler;

	UploadThread(List params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {

			HttpClient httpClient = HttpClientFactory.getClient();

			HttpPost httpPost = new HttpPost(TimeUploader.uploadUrl);

			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpResponse response = httpClient.execute(httpPost);

			String result = EntityUtils
					.toString(response.getEntity(), "utf-8");

			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			// A network error, a reply that is not JSON or one without a code field lands in the
			// catch and also sends 0. The handler therefore cannot tell these failures apart from
			// a server rejection.
			if (code.equals("1")) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
	}
}
