/*
 * Fetches account details on a background thread and saves the reply's name as that account's
 * username. It then hands the whole JSONObject to the handler, if one was given. what is 103 for
 * "sina", 104 for "qq", and stays 0 for any other name.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.AppDbHelper;

import java.util.List;

import org.json.JSONObject;

class UserInfoThread extends Thread {
    private final Handler handler;
    private final List params;
    private final String sname;

    UserInfoThread(List params, String name, Handler handler) {
        this.params = params;
        this.sname = name;
        this.handler = handler;
    }

    public void run() {
        try {
            JSONObject object = new JSONObject(ApiClient.postParams("http://news-app.example/wb/api_v2.php", this.params));
            Message m = new Message();
            m.obj = object;
            if (this.sname.equals("sina")) {
                m.what = 103;
            } else if (this.sname.equals("qq")) {
                m.what = 104;
            }
            // The store is updated before the message is sent, so the handler already sees the new
            // username. A reply without name makes getString throw, and then neither the store nor
            // the handler is touched.
            AppDbHelper.getInstance().updateUsername(this.sname, object.getString("name"));
            if (this.handler != null) {
                this.handler.sendMessage(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
