/*
 * Shows pictures two per row in a list view, each row backed by one Pictorial holding a left and a
 * right PicItem. getView binds both slots. It colours each title by whether a readitem row exists
 * for its nid, stores the PicItem in the slot's tag for the click listeners, hides a slot whose
 * item is null, and hands the icon path to the shared image helper. A tap goes through openDetail,
 * which flattens the rows into the shared history list so the detail screen can page through every
 * picture. In favourite mode titles keep the normal colour and long presses offer deletion.
 */
package com.ixriria.list;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.ui.ImageDetailActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DataDao;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;
import com.utils.PictorialUtils;

import java.util.ArrayList;
import java.util.List;

public class PictorialAdapter extends BaseAdapter {

	public ArrayList items;
	/**
	 * The constructor sets sampling to 2, which halves each side of a decoded bitmap.
	 */
	public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	Activity activity;
	ListView listView;
	View currentView;
	/**
	 * Title colours loaded once in the constructor and used by the left slot and the click
	 * listeners.
	 */
	ColorStateList readColors, normalColors;
	/**
	 * When true, titles keep the normal colour and both slots get the delete-on-long-press
	 * listener.
	 */
	boolean favoriteMode = false;
	final Handler handler = new Handler();
	private Handler imageHandler = new PictureHandler(this);
	View.OnClickListener itemClickListener = new PicClickListener(this);
	/**
	 * One listener serves every row, because it reads the item from the pressed view's tag.
	 */
	View.OnLongClickListener longClickListener = new PicLongClickListener(this);

	public PictorialAdapter(Activity activity, ArrayList items,
			ListView listView, boolean isFavorite) {
		decodeOptions.inSampleSize = 2;
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		readColors = activity.getResources().getColorStateList(
				R.color.pic_item_title_r);
		normalColors = activity.getResources().getColorStateList(
				R.color.pic_item_title_n);
		this.favoriteMode = isFavorite;
	}

	/**
	 * historyList is rebuilt from the current rows on every call. If the item is not in it,
	 * indexOf gives -1 as the index.
	 */
	public void openDetail(PicItem picItem) {
		Intent intent = new Intent(activity, ImageDetailActivity.class);
		intent.putExtra("extra_image", 0);
		ShareApplication.historyList = PictorialUtils.flattenPictorials(items);
		int index = ShareApplication.historyList.indexOf(picItem);
		intent.putExtra("current_index", index);
		intent.putExtra("content", picItem);
		activity.startActivity(intent);
	}

	/**
	 * Rows are appended as given, with no sorting, unlike ListitemAdapter.addItems.
	 */
	public void addItems(List fromArray) {
		if (items != null)
			items.addAll(fromArray);
		notifyDataSetChanged();
	}

	public int getCount() {
		if (items == null || items.size() <= 0) {
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position) {
		// A position equal to the size gives null rather than an out-of-range error.
		if (position == items.size()) {
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PicItem i_left, i_right;
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.listitem_pic, null);
		}
		// PicClickListener reads titles from the row bound most recently.
		currentView = view;
		ImageView imageLeft = (ImageView) view.findViewById(R.id.mdimage1);
		ImageView imageRight = (ImageView) view.findViewById(R.id.mdimage2);
		FrameLayout frameLayoutLeft = (FrameLayout) view
				.findViewById(R.id.mdlistLine01);
		FrameLayout frameLayoutRight = (FrameLayout) view
				.findViewById(R.id.mdlistLine02);
		// A tap leaves the highlighted background on its frame, so both frames are reset here or a
		// recycled row would keep the highlight.
		frameLayoutRight.setBackgroundResource(R.drawable.listitem_background);
		frameLayoutLeft.setBackgroundResource(R.drawable.listitem_background);

		TextView tvLeft = (TextView) view.findViewById(R.id.mdtext1);
		TextView tvRight = (TextView) view.findViewById(R.id.mdtext2);
		ProgressBar leftLoading = (ProgressBar) view.findViewById(R.id.load1);
		ProgressBar rightLoading = (ProgressBar) view.findViewById(R.id.load2);

		View drawItemleft = view.findViewById(R.id.drawitem1);
		View drawItemRight = view.findViewById(R.id.drawitem2);
		// New listeners are made on each bind, each tied to this row's frame so the tap highlights
		// the right one.
		drawItemleft
				.setOnClickListener(new LeftItemClickListener(this, frameLayoutLeft));
		drawItemRight
				.setOnClickListener(new RightItemClickListener(this, frameLayoutRight));

		// Long-click listeners are only added, never removed; favoriteMode is set in the
		// constructor.
		if (favoriteMode) {
			drawItemleft.setOnLongClickListener(longClickListener);
			drawItemRight.setOnLongClickListener(longClickListener);
		}

		// Any failure while binding, such as a non-Pictorial entry, is printed and the row is
		// returned partly bound.
		try {
			i_left = ((Pictorial) items.get(position)).pic1;
			i_right = ((Pictorial) items.get(position)).pic2;
			if (i_left != null) {
				// A title counts as read when at least one readitem row has this nid; favourite
				// mode ignores the count.
				long read = DataDao.count("readitem",
						"nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(i_left.nid)));
				if (read > 0L && !favoriteMode) {
					tvLeft.setTextColor(readColors);
				} else {
					tvLeft.setTextColor(normalColors);
				}
				tvLeft.setText(i_left.title);
				String url1 = i_left.icon;

				drawItemleft.setTag(i_left);// 绑定数据到Onclick 监听上
				imageLeft.setTag(url1);
				imageLeft.setImageBitmap(null);

				frameLayoutLeft.setVisibility(View.VISIBLE);
				// A null or empty path hides the spinner and leaves the image blank. Otherwise the
				// path is appended to a fixed host prefix.
				if (null == url1 || url1.length() == 0) {
					leftLoading.setVisibility(View.GONE);
				} else {
					ShareApplication.helper.display(
							"http://images.example" + i_left.icon, imageLeft);
				}
			} else {
				// Hiding the slot stops a recycled row from showing an earlier picture where no
				// item exists.
				frameLayoutLeft.setVisibility(View.GONE);
			}
			if (i_right != null) {
				long read = DataDao.count("readitem",
						"nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(i_right.nid)));
				// The right slot takes its colours from the list_item_read and white resources on
				// each bind, not from the stored colour lists.
				if (read > 0L && !favoriteMode) {
					tvRight.setTextColor(activity.getResources().getColor(
							R.color.list_item_read));
				} else {
					tvRight.setTextColor(activity.getResources().getColor(
							R.color.white));
				}
				tvRight.setText(i_right.title);
				String url2 = i_right.icon;

				drawItemRight.setTag(i_right);// 绑定数据到Onclick 监听上
				imageRight.setTag(url2);
				imageRight.setImageBitmap(null);

				frameLayoutRight.setVisibility(View.VISIBLE);
				if (null == url2 || url2.length() == 0) {
					rightLoading.setVisibility(View.GONE);
				} else {
					ShareApplication.helper.display(
							"http://images.example" + i_right.icon, imageRight);
				}
			} else {
				frameLayoutRight.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
