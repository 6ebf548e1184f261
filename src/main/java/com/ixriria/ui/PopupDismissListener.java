/*
 * Closes the article's image popup when its content is tapped. Nulling the field makes repeat taps
 * do nothing and lets the next image link create a fresh popup.
 */
package com.ixriria.ui;

import android.view.View;

// 点击关闭弹窗
class PopupDismissListener implements View.OnClickListener {

    final ArticleWebViewClient client;

    PopupDismissListener(ArticleWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        if (client.article.popupWindow != null) {
            client.article.popupWindow.dismiss();
            client.article.popupWindow = null;
        }
    }
}
