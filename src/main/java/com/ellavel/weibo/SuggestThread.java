/*
 * Posts suggestion parameters to WeiboApi.BASE_URL off the calling thread. It sends the handler
 * what 1 when the reply's code reads "1" and what 0 otherwise. A failed request or unparsable
 * reply also sends 0.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;

import java.util.List;

import org.json.JSONObject;

class SuggestThread extends Thread {   
    private final Handler handler;
    private final List params;

    SuggestThread(Handler handler, List params) {
        super();
        this.handler = handler;
        this.params = params;
    }

    public void run() {
        // obtainMessage takes a pooled message already targeted at this handler.
        Message msg = this.handler.obtainMessage();
        try {
            String json = ApiClient.postParams(WeiboApi.BASE_URL, params);
            JSONObject object = new JSONObject(json);
            if (object.getString("code").equals("1")) {
                msg.what = 1;
            } else {
                msg.what = 0;
            }
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            msg.what = 0;
            this.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
