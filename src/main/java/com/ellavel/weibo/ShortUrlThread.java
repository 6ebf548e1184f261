/*
 * Posts the form parameters, UTF-8 encoded, to the API through the client from HttpClientFactory,
 * then reports through the handler. When the reply's code reads "1", the message carries the
 * shorturl field. Any other code carries the server's msg. Both cases use what 10014, so the
 * receiver tells them apart only by the text.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.HttpClientFactory;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class ShortUrlThread extends Thread {
    private final Handler handler;
    private final List params;

    ShortUrlThread(List params, Handler handler) {
        this.params = params;
        this.handler = handler;
    }

    public void run() {
        HttpClient httpclient = HttpClientFactory.getClient();
        HttpPost request = new HttpPost("http://news-app.example/wb/api_v2.php");
        try {
            request.setEntity(new UrlEncodedFormEntity(this.params, "utf-8"));
            HttpResponse response = httpclient.execute(request);
            // UTF-8 is used only when the response does not declare a charset itself.
            String str = EntityUtils.toString(response.getEntity(), "utf-8");
            JSONObject object = new JSONObject(str);
            // Android's JSONObject.getString turns a numeric code into text, so a code of 1 sent
            // as a number matches "1" here too.
            if (object.getString("code").equals("1")) {
                str = object.getString("shorturl");
            } else {
                str = object.getString("msg");
            }
            Message m = new Message();
            m.obj = str;
            m.what = 10014;
            this.handler.sendMessage(m);
        } catch (Exception e) {
            // Network and reply failures are reported as 10002, so the waiting screen ends its loading.
            this.handler.obtainMessage(10002, "获取链接失败").sendToTarget();
            e.printStackTrace();
        }
    }
}
