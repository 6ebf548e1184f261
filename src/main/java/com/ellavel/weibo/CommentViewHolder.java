/*
 * Holds a comment row's three text views so getView can refill them without lookups.
 */
package com.ellavel.weibo;

import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter adapter;
    TextView contentView;
    TextView nameView;
    TextView timeView;

    CommentViewHolder(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }
}
