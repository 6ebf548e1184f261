/*
 * Shows one entry of a paged viewer: title, date, a description in a user-chosen size, a favorite
 * button and an image. newInstance takes the entry from ShareApplication.pendingList by position.
 * Only fromFavorites goes into the arguments; the entry itself is saved in onSaveInstanceState and
 * read back in onCreateView. The favorite icon comes from looking up the entry's nid in
 * listitemfa, and the image comes either from ImageCache or from a background load.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.ui.WorksActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.PreferenceStore;

import java.io.IOException;

public class WorksFragment extends Fragment
{
	AppDbHelper database = AppDbHelper.getInstance();
	Listitem item = null;
	int		 position = 0;
	boolean fromFavorites = false;
	Handler uiHandler = new WorksFragmentImageHandler(this);
	ViewPager		 pager;
	String shareText = null;
	Handler taskHandler = new WorksFragmentShareHandler(this);
	WorksActivity worksActivity;
	public WorksFragment()
	{
	}

	public WorksFragment(ViewPager pager, WorksActivity worksActivity)
	{
		this.pager = pager;
		this.worksActivity = worksActivity;
	}

	/**
	 * position must be a valid index into pendingList, and the entry there is cast to Listitem.
	 */
	public static WorksFragment newInstance(int position, ViewPager pager, WorksActivity worksActivity, boolean fromFavorites)
	{
		WorksFragment f = new WorksFragment(pager, worksActivity);
		f.item = (Listitem) ShareApplication.pendingList.get(position);
		f.position = position;
		f.fromFavorites = fromFavorites;
		Bundle args = new Bundle();
		args.putBoolean("fromFavorites", fromFavorites);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A saved item replaces the one set by newInstance, read under the key written in onSaveInstanceState().
		if (savedInstanceState != null && savedInstanceState.containsKey("WorksFragment:ListItem"))
		{
			item = (Listitem) savedInstanceState.getSerializable("WorksFragment:ListItem");
		}
		// A page the system made again has only its arguments: the viewer and its pager are found again.
		if (worksActivity == null)
		{
			worksActivity = (WorksActivity) getActivity();
			pager = (ViewPager) worksActivity.findViewById(R.id.pager);
			fromFavorites = getArguments().getBoolean("fromFavorites");
		}
		View view = inflater.inflate(R.layout.works_item, null);
		TextView title = (TextView) view.findViewById(R.id.item_des);
		TextView head_text = (TextView) view.findViewById(R.id.head_text);
		TextView head_time = (TextView) view.findViewById(R.id.head_time);
		ImageView btn_share = (ImageView) view.findViewById(R.id.works_share);
		ImageView playImage = (ImageView) view.findViewById(R.id.play_image);
		playImage.setOnClickListener(new OpenBrowserListener(this));
		btn_share.setOnClickListener(new ShareClickListener(this));
		final ImageView imgFavor = (ImageView) view.findViewById(R.id.works_sc);
		Object tempitem = null;
		try
		{
			// 转义单引号，避免 nid 破坏查询条件
			tempitem = database.queryOne("listitemfa", Listitem.class,"nid='" + String.valueOf(item.nid).replace("'", "''") + "'");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// No matching row, or a query that threw, shows the not-favorited icon.
		if (tempitem == null)
		{
			imgFavor.setImageResource(R.drawable.works_favorites_btn);
		}
		else
		{
			imgFavor.setImageResource(R.drawable.works_faved_btn);
		}
		imgFavor.setOnClickListener(new FavoriteClickListener(this, imgFavor));
		head_text.setText(item.title);
		String des = item.des;
		// The literal text "null" is shown as empty, while a real null is passed on to setText.
		if (des != null && "null".equals(des)) des = "";
		String time = item.u_date;
		if(time == null || "null".equals(time)){
			head_time.setText("未知时间");
		}else{
			// Keeps the text before the first space, so "a b" gives "a"; the value must contain a
			// space.
			head_time.setText(time.substring(0, time.indexOf(" ")));
		}
		// Values 1 to 3 pick 14, 16 or 18 sp; any other value keeps the layout's size.
		switch (PreferenceStore.getIntPref("set_text"))
		{
		case 1:
			title.setTextSize(14f);
			break;
		case 2:
			title.setTextSize(16f);
			break;
		case 3:
			title.setTextSize(18f);
			break;
		}

		title.setText(des);
		String iconUrl = item.icon;
		ImageView image = (ImageView) view.findViewById(R.id.head_image);
		// Cleared first so that no earlier image stays on screen while loading.
		image.setImageBitmap(null);
		// Only URLs longer than 10 characters after trimming are loaded; a null or shorter value
		// leaves the image blank.
		if (iconUrl != null && iconUrl.trim().length() > 10)
		{
			String filename = ImageCache.getFileName(iconUrl);
			// 尝试从缓存中加载图片
			if (ImageCache.exists("image/" + filename))
			{
				try
				{
					image.setImageDrawable(ImageCache.getDrawable(filename, item.cid));
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// The load runs on its own thread, and the view is tagged with the URL right after
				// the thread starts.
				new Thread(new ImageLoadRunnable(this)).start();
				image.setTag(iconUrl);
			}
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Listitem is Serializable through Items, so the whole entry can be stored in the bundle.
		outState.putSerializable("WorksFragment:ListItem", item);

	}
}
