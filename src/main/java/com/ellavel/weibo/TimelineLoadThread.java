package com.ellavel.weibo;

import android.os.Message;

import com.ellavel.dao.ListJsonParser;

import java.util.ArrayList;

/**
 * 获取微博列表
 */

class TimelineLoadThread extends Thread {
    final MainWeiBoActivity mainActivity;

    TimelineLoadThread(MainWeiBoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Fetches one page off the main thread and posts the list, or an empty one on failure, with
     * what 0 to the activity's handler.
     */
    @Override
    public void run() {
        ArrayList items;
        try {
            //发送请求，得到JSON
            String url = "https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=YOUR_UID&count="
                    + mainActivity.pageSize + "&page=" + mainActivity.page;
            items = ListJsonParser.parseWeiboItems(url);

            // send the list back to the main thread
            Message msg = new Message();
            msg.obj = items;
            mainActivity.handler.sendMessage(msg);
        } catch (Exception e) {
            // A failure is sent as an empty page with loadFailed set: the loading views end and the
            // footer stays for another try.
            mainActivity.loadFailed = true;
            mainActivity.handler.obtainMessage(0, new ArrayList()).sendToTarget();
            e.printStackTrace();
        }
    }
}
