/*
 * Posts a comment on a background thread and turns the reply's code into one handler message. Code
 * 1 becomes 10000 with a success text. Code 2 becomes 10001 and resets the stored "sina" mark and
 * username. Code 0 becomes 10002 with the server's msg. Any exception, unparsable JSON included,
 * also gives 10002 with a failure text.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiClient;
import com.utils.AppDbHelper;

import java.util.List;

import org.json.JSONObject;

class CommentThread extends Thread {
    private final Handler handler;
    private final List params;

    CommentThread(List params, Handler handler) {
        this.params = params;
        this.handler = handler;
    }

    public void run() {
        Message m = new Message();
        try {
            String json = ApiClient.postParams("http://news-app.example/wb/api_v2.php", this.params);
            JSONObject object = new JSONObject(json);
            m.what = object.getInt("code");
            // A code other than 0, 1 or 2 is sent on as what unchanged, with obj left null.
            if (m.what == 1) {
                m.what = 10000;
                m.obj = "评论成功";
            } else if (m.what == 2) {
                m.what = 10001;
                m.obj = "微博未绑定";
                AppDbHelper db = AppDbHelper.getInstance();
                db.updateWeiboMark("sina", "false", "null");
                db.updateUsername("sina", " ");
            } else if (m.what == 0) {
                m.what = 10002;
                m.obj = object.getString("msg");
            }
        } catch (Exception e) {
            m.what = 10002;
            m.obj = "评论失败";
            e.printStackTrace();
        }
        this.handler.sendMessage(m);
    }
}
