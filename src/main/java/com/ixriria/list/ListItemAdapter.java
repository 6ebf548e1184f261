/*
 * Binds Listitem records to list rows. getView passes each item to getItemView, which returns one
 * shared header view for a head item, the stored ad view for an ad placeholder, or a recycled or
 * newly inflated row filled with title, description, date, read colour and icon. bindHead loads
 * the header image from ImageCache or, when it is not cached, starts an IconLoadTask thread whose
 * result goes to ImageLoadHandler, which finds the header image through the url tag set here.
 * addAd inserts an ad placeholder item and stores its view; removeAd clears that view and
 * refreshes the list.
 */
package com.ixriria.list;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.ads.AdListener;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DataDao;
import com.ellavel.entity.Listitem;
import com.utils.ImageCache;
import com.utils.PreferenceStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ListItemAdapter extends BaseAdapter implements AdListener {
	
	/**
	 * Limit checked by BitmapLruCache.removeEldestEntry; 30 / 2 = 15 is only the initial capacity
	 * of both maps, not a bound.
	 */
	static int cacheSize = 30;
	/**
	 * Static soft-reference store shared by every adapter and filled with entries that any
	 * BitmapLruCache evicts.
	 */
	final static ConcurrentHashMap memoryCache = new ConcurrentHashMap(cacheSize / 2);
	

	public List items;
	String category;
	Drawable defaultImage;

	boolean hideHeader = false;

	View adView;

	Handler imageHandler = new ImageLoadHandler(this);
	View headView = null;
	/**
	 * Access-ordered, so each lookup moves an entry to the young end and overflow evicts the least
	 * recently used one.
	 */
	private final HashMap bitmapCache = new BitmapLruCache(this,
			cacheSize / 2, 0.75F, true);
	ListView listView;
	private Activity activity;

	public ListItemAdapter(Activity activity, List items,ListView listView, String category,boolean hideHeader) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		 this.hideHeader = hideHeader;
		this.defaultImage = activity.getResources().getDrawable(
				R.drawable.list_item_default_img);
		this.category = category;
	}

	/**
	 * The order of checks matters: a head item wins unless hideHeader is set, and an ad item
	 * returns adView only while one is stored; otherwise an ad item falls through and is drawn as
	 * an ordinary row.
	 */
	public View getItemView(View view, Listitem item) {
		if ("true".equals(item.ishead)&&!hideHeader) {
			// The header view is inflated once and rebound on every call.
			if(headView==null)
			{
				headView = LayoutInflater.from(activity).inflate(R.layout.headlist, null);
			}
			bindHead(item, headView);
			return headView;
		}
		if (adView != null && "true".equals(item.isad)) {
			return adView;
		} 
		// Recycled views that are FrameLayout or WebView instances are not reused as rows; a fresh
		// listitem layout is inflated instead.
		if ((view == null) || (view instanceof FrameLayout)||(view instanceof WebView)) {
			LayoutInflater from = LayoutInflater.from(activity);
			view = from.inflate(R.layout.listitem, null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		TextView desView = (TextView) view.findViewById(R.id.item_des);
		TextView dateView = (TextView) view.findViewById(R.id.list_date);
		ImageView play = (ImageView) view.findViewById(R.id.play);
		if(category.equals("works")||category.equals("third")||category.equals("moment")||category.equals("sp")){
			play.setVisibility(View.VISIBLE);
		}
		// Shows only the text before the first space: "x y" becomes "x", and a value with no space
		// is shown whole.
		dateView.setText(item.u_date.split(" ")[0]);
		String str = item.des;
		// The literal text "null" from the data is shown as empty.
		if(str!=null&&"null".equals(str))
		{
			str="";
		}
		desView.setText(str);
		titleView.setText(item.title);
		// A row counts as read when the readitem table has any row with this nid; the sp and wz
		// categories always get black titles.
		if (DataDao.count("readitem", nidClause(item.nid)) > 0&&!category.equals("sp")&&!category.equals("wz")) {
			titleView.setTextColor(this.activity.getResources().getColor(R.color.list_item_read));
		}
		else
		{
			titleView.setTextColor(this.activity.getResources().getColor(R.color.black));
		}
		String iconurl = item.icon;
		ImageView image = (ImageView)view.findViewById(R.id.newsHead);
		// The default image is set first so a recycled row does not keep an earlier item's icon;
		// the display helper replaces it only when the trimmed icon path is longer than 10
		// characters.
		image.setImageDrawable(defaultImage);
		if(iconurl!=null&&iconurl.trim().length()>10){
			ShareApplication.helper.display("http://cms.example" + iconurl, image);
		}
		return view;
	}

	@Override
	public void removeAd() {
		// List.remove matches by equals, so a stored placeholder is removed only if Listitem
		// equality treats it as equal to this new one.
		Listitem listitem = new Listitem();
		listitem.isad = "true";
		this.items.remove(listitem);
		this.adView = null;
		notifyDataSetChanged();
	}

	@Override
	public void addAd(View view) {
		// With a null or empty list nothing is inserted and adView stays unset.
		if ((this.items == null) || (this.items.size() == 0)) {
			return;
		}
		Listitem listitem =null;
		// After a head item the placeholder needs at least one following item; a lone header gets
		// none, though adView is still stored below.
		if ("true".equals(((Listitem) this.items.get(0)).ishead)) {
			// the ad goes right after the header item
			if ((this.items != null) && (this.items.size() > 1) && (this.items.get(1) != null)) {
				listitem = new Listitem();
				listitem.isad = "true";
				this.items.add(1, listitem);
			}
		} else if ((this.items != null) && (this.items.get(0) != null)) {
			listitem = new Listitem();
			listitem.isad = "true";
			this.items.add(0, listitem);
		}
		this.adView = view;
		notifyDataSetChanged();
	}

	public void bindHead(Listitem item, View view) {
		ImageView headImage = (ImageView) view.findViewById(R.id.head_image);
		TextView headText = (TextView) view.findViewById(R.id.head_text);
		headText.setText(item.title);
		
		// The icon url as tag is how ImageLoadHandler finds this view when a background download
		// finishes.
		headImage.setTag(item.icon);
		String str = ImageCache.getFileName(item.icon);
		// With the net-state preference on and a non-empty cid, the image is read under that cid
		// first; success returns, and an IOException falls through to the plain cache check.
		if ((PreferenceStore.getBooleanPref(PreferenceStore.netStateKey))&&item.cid != null && !"".equals(item.cid)){
			try {
				headImage.setImageDrawable(ImageCache.getDrawable(str,item.cid));
				headImage.setVisibility(View.VISIBLE);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Otherwise a cached file under image/ is used if present; a download thread starts only
		// when it is absent.
		if (ImageCache.exists("image/" + str)) {
			try {
				headImage.setImageDrawable(ImageCache.getDrawable(str,item.cid));
				headImage.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			IconLoadTask task = new IconLoadTask(this, item);
			new Thread(task).start();
		}
		
	}

	/**
	 * Quotes and escapes the nid with sqlEscapeString, e.g. O'K gives nid='O''K'; String.valueOf
	 * turns a null nid into the text null.
	 */
	private static String nidClause(String nid) {
		return "nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(nid));
	}

	public void addItems(List list) {
		if (items != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearItems() {
		if (items != null) {
			this.items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Needs items to be non-null.
	 */
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when addAd inserts a placeholder.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		return getItemView(view,(Listitem)items.get(position));
	}
}
