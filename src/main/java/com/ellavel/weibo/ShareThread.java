/*
 * Posts share parameters on a background thread and writes the outcome into the Message the caller
 * supplied before sending it. Code 1 becomes 10000. Code 2 becomes 10001 with the "sina" mark and
 * username reset. Code 0 becomes 10002 with the server's msg, and 3 becomes 10002 with an
 * already-shared text. Exceptions also give 10002.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.AppDbHelper;

import java.util.List;

import org.json.JSONObject;

class ShareThread extends Thread { 
    private final Handler handler;
    private final List params;
    /**
     * run sends this message once. Android rejects sending a Message that is already queued, so
     * the caller must not send it elsewhere.
     */
    private final Message message;

    ShareThread(List params, Message message, Handler handler) {
        this.params = params;
        this.message = message;
        this.handler = handler;
    }

    public void run() {
    	JSONObject object;
        try {
            String json = ApiClient.postParams("http://news-app.example/wb/api_v2.php", params);
            // trim drops surrounding whitespace, so a reply padded with blank lines still parses.
            object = new JSONObject(json.trim());
            message.what = object.getInt("code");
            // Codes outside 0 to 3 are sent on unchanged as what, leaving obj as the caller set
            // it.
            if (message.what == 1) {
                message.what = 10000;
                message.obj = "分享成功";
            } else if (message.what == 2) {
                message.what = 10001;
                message.obj = "微博未绑定";
                AppDbHelper db = AppDbHelper.getInstance();
                db.updateWeiboMark("sina", "false", "null");
                db.updateUsername("sina", " ");
            } else if (message.what == 0) {
                message.what = 10002;
                message.obj = object.getString("msg");
            } else if (message.what == 3) {
                message.what = 10002;
                message.obj = "文章已分享";
            }
        } catch (Exception e) {
            message.what = 10002;
            message.obj = "分享失败";
            e.printStackTrace();
        }
        handler.sendMessage(message);
    }
}
