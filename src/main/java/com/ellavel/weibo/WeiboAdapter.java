/*
 * List adapter that renders WeboItemInfo timeline items into wb_list_items rows. It reuses row
 * views through a WeiboViewHolder kept in each view's tag. getView fills the text, counts, source
 * and time, and shows the item's or retweet's thumbnail. A cached thumbnail is set at once.
 * Otherwise a ThumbnailLoadRunnable thread downloads it, and imageHandler later finds the frame by
 * its URL tag. addItems appends a page and refreshes the list.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.WeboItemInfo;
import com.utils.ImageCache;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeiboAdapter extends BaseAdapter {

	/**
	 * The handler binds to the Looper of the thread that builds the adapter, and download results
	 * are posted here.
	 */
	Handler imageHandler = new ThumbnailHandler(this);

	public static final String IMAGE_DIR = ImageCache.cacheDir + "image/";

	ListView listView;
	LayoutInflater inflater;
	/**
	 * Used for items not created today; timeFormat covers today's items.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm ");

	/**
	 * Raw list of WeboItemInfo. addItems appends to it, so it must be modifiable, and a null list
	 * makes getCount return 0.
	 */
	List items;

	public WeiboAdapter(Context context, List items, ListView listView) {
		inflater = LayoutInflater.from(context);

		this.items = items;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell items apart.
		return 0;
	}

	SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm ");



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wb_list_items, null);
			holder = new WeiboViewHolder(this);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.wb_create_time);
			holder.userName = (TextView) convertView
					.findViewById(R.id.wb_user_name);
			holder.text = (TextView) convertView.findViewById(R.id.wb_text);
			holder.image = (WbImageView) convertView
					.findViewById(R.id.myimageview);
			holder.retweetLayout = (LinearLayout) convertView
					.findViewById(R.id.wv_retweeted);
			holder.retweetStatus = (TextView) convertView
					.findViewById(R.id.wb_status);
			holder.retweetImage = (WbImageView) convertView
					.findViewById(R.id.wb_img);
			holder.source = (TextView) convertView.findViewById(R.id.wb_source);
			holder.commentCount = ((TextView) convertView
					.findViewById(R.id.wb_pinglun_count));
			holder.repostCount = ((TextView) convertView
					.findViewById(R.id.wb_zhuanfa_count));
			holder.retweetUserName = ((TextView) convertView
					.findViewById(R.id.wb_zf_username));
			holder.noPicIcon = (ImageView) convertView
					.findViewById(R.id.no_pic);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		WeboItemInfo data = (WeboItemInfo) items.get(position);

		if (data != null) {
			// The frame starts hidden on each bind so a reused row does not keep another item's
			// picture. loadThumbnail or ThumbnailHandler shows it again.
			holder.image.setVisibility(View.GONE);
			String thumbnail_pic = data.getThumbnailPic();
			// Null or empty URLs skip loading. noPicIcon is shown only when the item has a
			// thumbnail.
			if (!"".equals(thumbnail_pic) && thumbnail_pic != null) {
				loadThumbnail(holder.image.thumbImage, holder.image,
						thumbnail_pic, "thumb_");
				holder.image.setImg(thumbnail_pic, data.getOriginalPic());
				holder.noPicIcon.setVisibility(View.VISIBLE);

			} else {
				holder.noPicIcon.setVisibility(View.GONE);
			}
			holder.image.enabled = true;
			holder.retweetImage.enabled = true;

			holder.userName.setText(data.getUserName());
			Date createDate = data.getCreatedAt();
			String create_time = "";
			if (createDate != null) {
				create_time = formatTime(createDate);
			}
			holder.createTime.setText(create_time);

			holder.text.setText(data.getText());

			// The retweet block is shown only when the item has a retweeted status, and a retweet
			// thumbnail also turns noPicIcon on.
			if (data.getRetweeted() != null) {
				holder.retweetLayout.setVisibility(View.VISIBLE);
				holder.retweetUserName.setText(data.getRetweeted().getUserName());
				holder.retweetStatus.setText(data.getRetweeted().getText());
				thumbnail_pic = data.getRetweeted().getThumbnailPic();
				if (!"".equals(thumbnail_pic) && thumbnail_pic != null) {
					loadThumbnail(holder.retweetImage.thumbImage,
							holder.retweetImage, thumbnail_pic, "thumb_");
					holder.retweetImage.setImg(thumbnail_pic, data.getRetweeted().getOriginalPic());
					holder.noPicIcon.setVisibility(View.VISIBLE);
				} else {
					// With a retweet thumbnail, visibility is left to loadThumbnail or
					// ThumbnailHandler.
					holder.retweetImage.setVisibility(View.GONE);
				}
			} else {
				holder.retweetLayout.setVisibility(View.GONE);
			}
			holder.commentCount.setText(data.getCommentsCount());
			holder.repostCount.setText(data.getRepostsCount());
			// The source field is HTML, so fromHtml removes its markup before the prefix is added.
			holder.source.setText("来自" + Html.fromHtml(data.getSource()));
		}
		return convertView;
	}

	/**
	 * Appends a page to the shared list and redraws. datas must be non-null, since addAll throws
	 * on null.
	 */
	public void addItems(List datas) {
		items.addAll(datas);
		this.notifyDataSetChanged();
	}

	private String formatTime(Date createDate) {
		Date nowDate = new Date();
		String create_time = "";
		if (createDate == null)
			return create_time;
		// Compares year, month and day of month with now using the deprecated Date getters in the
		// default time zone. For example, an item from 09:05 today shows as 今天 followed by " 09:05
		// ".
		if (nowDate.getYear() == createDate.getYear()
				&& nowDate.getMonth() == createDate.getMonth()
				&& nowDate.getDate() == createDate.getDate()) {
			create_time = "今天  " + timeFormat.format(createDate);
		} else {
			create_time = dateFormat.format(createDate);
		}
		return create_time;
	}

	/**
	 * Shows a cached thumbnail at once or starts a download thread. The file name is prefix plus
	 * ImageCache's name for url, e.g. "thumb_" plus that name, looked up under image/.
	 */
	private void loadThumbnail(ImageView thumbImage, WbImageView imageFrame, String url, String prefix) {
		if (!"".equals(url) && url != null) {
			String thumbnail = prefix
					+ ImageCache.getFileName(url);
			if (!ImageCache.exists("image/"
					+ thumbnail)) {
				new Thread(new ThumbnailLoadRunnable(this, url, prefix))
						.start();
				// The frame is tagged with url so ThumbnailHandler can find it when the download
				// ends. If the frame carries another URL by then, the late image is not shown in
				// it.
				imageFrame.setTag(url);
			} else {
				try {
					// A read failure is only logged and leaves the frame hidden.
					thumbImage.setImageDrawable(ImageCache
							.getDrawable(thumbnail, ""));
                    imageFrame.setVisibility(View.VISIBLE);
					thumbImage.setVisibility(View.VISIBLE);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
