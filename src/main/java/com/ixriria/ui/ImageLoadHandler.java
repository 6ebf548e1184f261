/*
 * Shows the downloaded image in the article image popup on the UI thread, with the page title as
 * caption when one is set. msg.obj must be a DataTransport whose bit holds the drawable.
 */
package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.DataTransport;

// 加载图片
class ImageLoadHandler extends Handler {

    final ArticleWebViewClient client;
    private final ImageView imageView;
    private final TextView textView;

    ImageLoadHandler(ArticleWebViewClient client, ImageView imageView, TextView textView) {
        this.client = client;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        DataTransport data = (DataTransport) msg.obj;
        // A null image view makes the message do nothing. Both views come from the popup layout
        // that ArticleWebViewClient inflates, so textView is used without its own check.
        if (imageView != null) {
            imageView.setImageDrawable(data.bit);

            // The caption shows only when pageTitle is non-empty; pageTitle must not be null here.
            if (!client.article.pageTitle.equals("")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(client.article.pageTitle);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
