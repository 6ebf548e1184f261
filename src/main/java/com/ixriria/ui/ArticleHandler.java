package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;

class ArticleHandler extends Handler {
   
    final ArticleActivity activity1;

    ArticleHandler(ArticleActivity articleactivity) {
    	super();
        activity1 = articleactivity;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String s = "0";
        // A null obj or the String "null" shows "0".
        if (msg.obj != null && !"null".equals(msg.obj))
            s = msg.obj.toString();
        activity1.commentText = s;
        activity1.commentCount.setText(s);
    }
}
