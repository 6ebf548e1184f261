/*
 * Shows the activity's dataList of Content records as comment rows with name, time and text. The
 * adapter keeps no list of its own. Count and items are read from activity.dataList on each call,
 * so whatever the activity puts in that list is what the next redraw shows.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixriria.R;

class CommentAdapter extends BaseAdapter {
    final WeboInfoActivity activity;
    LayoutInflater inflater;

    public CommentAdapter(WeboInfoActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null dataList counts as empty, so the list draws no rows.
        return this.activity.dataList != null ? this.activity.dataList.size() : 0;
    }

    public Object getItem(int position) {
        return this.activity.dataList != null ? this.activity.dataList.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        View view;
        // Views are looked up once per inflated row and kept in a CommentViewHolder tag. A
        // recycled row reuses that holder.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.wb_comment_items, null);
            holder = new CommentViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.wb_commenter_name);
            holder.timeView = (TextView) view.findViewById(R.id.wb_comment_time);
            holder.contentView = (TextView) view.findViewById(R.id.wb_comment);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
            view = convertView;
        }
        // There is no null check on dataList here; getView is reached only for positions below
        // getCount, which is 0 for a null list. A null record leaves the recycled row's old text
        // in place.
        Content record = (Content) this.activity.dataList.get(position);
        if (record != null) {
            holder.nameView.setText(record.getUname());
            holder.timeView.setText(record.getDate());
            holder.contentView.setText(record.getContent());
        }
        return view;
    }
}
