/*
 * Supplies full-page items to a Gallery in one of two layouts, chosen by the layoutType string
 * given at construction. getView inflates the matching layout only when no recycled view is
 * passed, then binds it by the same string. Both binders fill title, description and date, then
 * show the icon from the on-disk cache, or start a thread that downloads it and tag the ImageView
 * with the URL so ListitemImageHandler can find it. The works layout also wires share and
 * favourite buttons, which act on the public currentItem rather than the page being bound.
 */
package com.ixriria.list;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.Listitem;
import com.utils.AppDbHelper;
import com.utils.ImageCache;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ListitemAdapter extends BaseAdapter {

	public List items;
	Activity activity;
	Gallery gallery;
	String layoutType;
	/**
	 * Sets how many indicator dots each home page draws: the item count, taken at construction
	 * and again when items are added.
	 */
	int count;
	boolean pending = false;
	/**
	 * Item that the share and favourite listeners act on; they read it at click time, not at bind
	 * time.
	 */
	public Listitem currentItem;
	/**
	 * Shared database helper, used for the favourite lookup in bindWorksItem and by
	 * FavoriteClickListener.
	 */
	AppDbHelper database = AppDbHelper.getInstance();
	/**
	 * Receives icons from the download runnables and places each on the gallery view tagged with
	 * its URL.
	 */
	Handler imageHandler = new ListitemImageHandler(this);
	/**
	 * Share text built by ShareTextHandler; it stays null until the first short-link reply
	 * arrives.
	 */
	String shareText = null;
	Handler shareHandler = new ShareTextHandler(this);
	View placeholder = null;

	public ListitemAdapter(Activity activity, List items, Gallery gallery,
			String layoutType) {
		this.activity = activity;
		this.items = items;
		this.gallery = gallery;
		this.count = items.size();
		this.layoutType = layoutType;
	}

	/**
	 * After appending, the whole list is re-sorted by c_id, so new items can land before existing
	 * ones and positions shown earlier can shift.
	 */
	public void addItems(List fromArray) {
		if (items != null)
			items.addAll(fromArray);
		count = items.size();
		Collections.sort(items, new ItemIdComparator(this));
		notifyDataSetChanged();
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
		View view = convertView;
		if (view == null) {
			// The layout is chosen only when inflating; a recycled view is reused as is, so it is
			// expected back under the same layoutType.
			if (layoutType.equals("home")) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.home_item, null);
			} else if (layoutType.equals("works")) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.works_item, null);
			}
			// Each page fills the gallery in both directions.
			view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		if (layoutType.equals("home")) {
			bindHomeItem(position, view);
		} else if (layoutType.equals("works")) {
			bindWorksItem(position, view);
		}
		return view;
	}

	/**
	 * Draws one indicator dot per counted item and highlights the one at position. For count 3 and
	 * position 1, three load_n dots are added and the middle one becomes load_h.
	 */
	public void bindHomeItem(int position, View view) {
		Listitem item = (Listitem) items.get(position);
		LinearLayout yuandian = (LinearLayout) view.findViewById(R.id.yuandian);

		ImageView[] imageViews = new ImageView[count];
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(25, 25);
		// Clearing first stops a recycled view from keeping the previous page's dots on top of the
		// new ones.
		yuandian.removeAllViews();
		for (int i = 0; i < count; i++) {
			imageViews[i] = new ImageView(activity);
			imageViews[i].setLayoutParams(params);
			imageViews[i].setImageResource(R.drawable.load_n);
			imageViews[i].setPadding(8, 0, 8, 0);
			yuandian.addView(imageViews[i]);
		}
		imageViews[position].setImageResource(R.drawable.load_h);
		TextView des = (TextView) view.findViewById(R.id.item_des);
		TextView title = (TextView) view.findViewById(R.id.head_text);
		TextView date = (TextView) view.findViewById(R.id.head_time);

		title.setText(item.title);
		String tempdes = item.des;
		if (tempdes != null && "null".equals(tempdes)) {
			tempdes = "";
		}
		String tempdate = item.u_date;
		// A missing date or a literal "null" shows a fixed unknown-time label. Otherwise only the
		// text before the first space is kept, so "a b" shows "a" and "a" stays "a".
		if (tempdate == null || "null".equals(tempdate)) {
			date.setText("未知时间");
		} else {
			date.setText(tempdate.split(" ")[0]);
		}
		des.setText(tempdes);

		String url = item.icon;
		ImageView image = (ImageView) view.findViewById(R.id.head_image);
		// Image and tag are cleared before any early return, so a recycled view neither shows the
		// old icon nor matches the old URL in the handler's tag search.
		image.setImageBitmap(null);
		image.setTag(null);
		// A URL of ten or fewer non-blank characters counts as no icon, so "  abc  " leaves the
		// image empty.
		if (url == null || url.trim().length() <= 10) {
			return;
		}
		String fileName = ImageCache.getFileName(url);
		// A cache hit is shown at once on this thread; only a miss starts a download.
		if (ImageCache.exists("image/" + fileName)) {
			try {
				image.setImageDrawable(ImageCache.getDrawable(fileName, item.cid));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Each bind that misses the cache starts its own thread, so rebinding a page before
			// its file is cached starts another download.
			Thread iconThread = new Thread(new IconDownloadRunnable(this, item));
			iconThread.start();
			// Only pages waiting for a download carry the URL tag, so only they can be found by
			// ListitemImageHandler.
			image.setTag(url);
		}
	}

	/**
	 * Same text and icon binding as bindHomeItem, without dots, plus a favourite icon set by
	 * whether a listitemfa row exists for this page's nid.
	 */
	public void bindWorksItem(int position, View view) {
		Listitem item = (Listitem) items.get(position);
		TextView des = (TextView) view.findViewById(R.id.item_des);
		TextView title = (TextView) view.findViewById(R.id.head_text);
		TextView date = (TextView) view.findViewById(R.id.head_time);
		ImageView fenxiang = (ImageView) view.findViewById(R.id.works_share);
		// A fresh listener is set on every bind, replacing any left on a recycled view.
		fenxiang.setOnClickListener(new ShareClickListener(this));
		ImageView favorite = (ImageView) view.findViewById(R.id.works_sc);
		Object listItem = null;
		try {
			// The favourite state is read for this page's item. A failed query counts as not
			// favourited.
			listItem = database.queryLast("listitemfa",
					Listitem.class, "nid="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(item.nid)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listItem == null) {
			favorite.setImageResource(R.drawable.works_favorites_btn);
		} else {
			favorite.setImageResource(R.drawable.works_faved_btn);
		}
		// The listener toggles currentItem but updates this page's icon.
		favorite.setOnClickListener(new FavoriteClickListener(this, favorite));
		title.setText(item.title);
		String tempdes = item.des;
		if (tempdes != null && "null".equals(tempdes)) {
			tempdes = "";
		}
		String tempdate = item.u_date;
		if (tempdate == null || "null".equals(tempdate)) {
			date.setText("未知时间");
		} else {
			date.setText(tempdate.split(" ")[0]);
		}
		des.setText(tempdes);

		String url = item.icon;
		ImageView image = (ImageView) view.findViewById(R.id.head_image);
		image.setImageBitmap(null);
		image.setTag(null);
		if (url == null || url.trim().length() <= 10) {
			return;
		}
		String fileName = ImageCache.getFileName(url);
		if (ImageCache.exists("image/" + fileName)) {
			try {
				image.setImageDrawable(ImageCache.getDrawable(fileName, item.cid));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Thread iconThread = new Thread(
					new ListitemIconRunnable(this, item));
			iconThread.start();
			image.setTag(url);
		}
	}

}
