/*
 * Fills a list view with PicItem rows, inflating a row layout only when no recycled view is passed
 * in. getView writes each item's update date, description and title into three text views. The
 * item list is public and read by position on every call, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package com.ixriria.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.PicItem;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	boolean pending = false;
	public List items;
	private Activity activity;
	private ListView listView;

	public CommentAdapter(Activity activity, List list, ListView listView) {
		this.activity = activity;
		this.items = list;
		this.listView = listView;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PicItem item = (PicItem) items.get(position);
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.pinglun_item, null);
		}
		TextView title = (TextView) view.findViewById(R.id.item_title);
		TextView des = (TextView) view.findViewById(R.id.item_des);
		TextView dateView = (TextView) view.findViewById(R.id.date);
		String dateString = item.update_date;
		String contentString = item.des;
		// Every dot in the date becomes a dash, so "a.b.c" shows "a-b-c".
		dateView.setText(dateString.replace(".", "-"));
		// Only the literal text "null" is blanked; a real null description goes to setText as is.
		if (contentString != null && "null".equals(contentString)) {
			contentString = "";
		}
		des.setText(contentString);
		// The placeholder is written back into the item itself, so later reads of item.title see
		// it too.
		if (item.title == null || "".equals(item.title)) {
			item.title = "□未知";
		}
		title.setText(item.title);
		return view;
	}

}
