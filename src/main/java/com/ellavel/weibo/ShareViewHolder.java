/*
 * Holds the avatar, source icon, name and content views of one BindAccountAdapter list row, plus
 * the adapter it belongs to.
 */
package com.ellavel.weibo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * BindAccountAdapter 列表项的控件
 */
public final class ShareViewHolder {
    final BindAccountAdapter bindAdapter;

	public ImageView avatar;
	public ImageView sourceIcon;
	public TextView nameView;
	public TextView contentView;

    public ShareViewHolder(BindAccountAdapter bindAdapter) {
        this.bindAdapter = bindAdapter;
    }

}
