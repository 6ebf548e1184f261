package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.setting.WeibofenxiangActivity;

// 点击分享 启动分享界面
class ShareDialogListener implements DialogInterface.OnClickListener {

    final ArticleActivity article;

    ShareDialogListener(ArticleActivity article) {
        this.article = article;
    }

    /**
     * Only item 0 maps to "sina"; any other index sends a single space as sname. shareText carries
     * the share text built by ArticleMessageHandler.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String shareName = " ";
        switch (which) {
            case 0:
                shareName = "sina";
                break;
        }
        Intent intent = new Intent();
        intent.setClass(article, WeibofenxiangActivity.class);
        intent.putExtra("sname", shareName);
        intent.putExtra("shortID", article.shareText);
        intent.putExtra("aid", article.item.nid);
        intent.putExtra("title", article.item.title);
        intent.putExtra("comment", article.item.des);
        intent.putExtra("shareURL", article.shareImageUrl);
        article.startActivity(intent);
    }
}
