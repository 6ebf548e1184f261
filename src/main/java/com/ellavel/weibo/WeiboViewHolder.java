/*
 * Caches one timeline row's text views, the two WbImageView frames, the retweet layout and the
 * no-picture icon. WeiboAdapter.getView fills them once per new row view and reuses them through
 * the row's tag.
 */
package com.ellavel.weibo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WeiboViewHolder {

    final WeiboAdapter weiboAdapter;

    WeiboViewHolder(WeiboAdapter weiboAdapter) {
        this.weiboAdapter = weiboAdapter;
    }

	TextView createTime;
	TextView userName;
	TextView text;
	TextView retweetStatus;
	TextView retweetUserName;
	TextView source;
	TextView commentCount;
	TextView repostCount;
	WbImageView image;
	WbImageView retweetImage;
	LinearLayout retweetLayout;
	ImageView noPicIcon;
}
