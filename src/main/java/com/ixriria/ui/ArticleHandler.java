/*
 * Shows a message's object as the comment count of an ArticleActivity and keeps the same text in
 * its commentText field.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;

class ArticleHandler extends Handler {
   
    final ArticleActivity article;

    ArticleHandler(ArticleActivity article) {
    	super();
        this.article = article;
    }

    @Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Null and the literal "null" both become "0"; an object 12 becomes "12".
        String s = "0";
        if (msg.obj != null && !"null".equals(msg.obj))
            s = msg.obj.toString();
        article.commentText = s;
        article.commentCount.setText(s);
    }
}
