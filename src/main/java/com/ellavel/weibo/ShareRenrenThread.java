/*
 * Posts share parameters on a background thread and sends the handler one message built from the
 * reply's code. Code 1 becomes 10000 with a success text. Code 2 becomes 10001 and resets the
 * "renren" mark and username in AppDbHelper. Code 0 becomes 10002 with the server's msg, and 3
 * becomes 10002 with an already-shared text. Exceptions give 10002 with a failure text.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.AppDbHelper;

import java.util.List;

import org.json.JSONObject;

class ShareRenrenThread extends Thread {
    private final List params;
    private final Handler handler;

    ShareRenrenThread(List params, Handler handler) {
        this.params = params;
        this.handler = handler;
    }

    public void run() {
        Message m = new Message();
        try {
            String json = ApiClient.postParams("http://news-app.example/wb/api_v2.php", this.params);
            JSONObject object = new JSONObject(json);
            m.what = object.getInt("code");
            // Codes outside 0 to 3 reach the handler unchanged as what, with a null obj.
            if (m.what == 1) {
                m.what = 10000;
                m.obj = "分享成功";
            } else if (m.what == 2) {
                m.what = 10001;
                m.obj = "微博未绑定";
                AppDbHelper db = AppDbHelper.getInstance();
                db.updateWeiboMark("renren", "false", "null");
                db.updateUsername("renren", " ");
            } else if (m.what == 0) {
                m.what = 10002;
                m.obj = object.getString("msg");
            } else if (m.what == 3) {
                m.what = 10002;
                m.obj = "文章已分享";
            }
        } catch (Exception e) {
            m.what = 10002;
            m.obj = "分享失败";
            e.printStackTrace();
        }
        this.handler.sendMessage(m);
    }
}
