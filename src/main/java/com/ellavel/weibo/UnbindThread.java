/*
 * Asks the unbind endpoint to drop one account, sending sname both in the query string and as a
 * posted parameter. Only code 1 reaches the handler, as what 101 with the account name as obj. Any
 * other code shows a toast with the server's msg. An exception shows a toast with a failure text.
 * In both of those cases the handler gets no message.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UnbindThread extends Thread {
    private final Handler handler;
    private final String account;

    UnbindThread(String account, Handler handler) {
        this.account = account;
        this.handler = handler;
    }

    public void run() {
        String url = "http://news-app.example/wb/unbind_v2.php?sname=" + this.account;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sname", this.account));
        Message m = new Message();
        try {
            JSONObject object = new JSONObject(ApiClient.postParams(url, params));
            // Here m only carries text for the toast when the code is not 1; it is never sent on
            // those paths.
            m.what = object.getInt("code");
            if (m.what == 1) {
                m.what = 101;
                m.obj = this.account;
                this.handler.sendMessage(m);
                return;
            }
            m.obj = object.getString("msg");
            NetworkUtils.showToast(m.obj.toString());
        } catch (Exception e) {
            m.obj = "取消绑定失败";
            NetworkUtils.showToast(m.obj.toString());
            e.printStackTrace();
        }
    }
}
