/*
 * Detail screen for one post, received as a serialized WeboItemInfo in the "weoboInfo" extra. A
 * header holding the text, images, retweet and counts sits above a paged comment list. onCreate
 * builds the footer and reads the item, and initHeader attaches the header and a CommentAdapter.
 * Each onResume calls refresh, which clears dataList and runs loadAll to fill user info and
 * content and start CommentLoadThread for page 1. onDataLoaded appends a loaded list to dataList,
 * advances page and manages the footer. The comment button checks the stored "sina" binding mark
 * and opens either the comment screen or the binding page.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriria.R;
import com.ellavel.entity.WeboItemInfo;
import com.ellavel.setting.WeiboBangdingActivity;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;
import com.utils.Selector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeboInfoActivity extends Activity {
	WeboItemInfo item;
	private ListView listView;
	View headerView;
	private TextView timeText;
	ProgressBar footerProgress;
	private ImageView userAvatar;
	private TextView userName;
	private TextView sourceText;
	private WbImageDownView contentImage;
	private TextView contentText;
	
	private LinearLayout retweetLayout;
	private WbImageDownView retweetImage;
	private TextView retweetStatus;

	private TextView forwardCount;
	private TextView commentCount;
	private ImageView noPicIcon;

	private ImageView forwardButton;
	private View footerView;
	private View footerInfo;
	/**
	 * dateFormat gives month, day and time for the publish line. Both formats use the default
	 * locale and time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm ");
	SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm ");

	private String publishTime;
	private String imageUrl;

	String userId = "";
	private SharedPreferences prefs;
	AppDbHelper accountManager;
	TextView footerText;

	Selector selector;

	/**
	 * onDataLoaded sets hasMore: true after a non-empty page, false after a failure or a short
	 * last page.
	 */
	boolean hasMore = true;

	View.OnClickListener forwardClickListener = new ForwardClickListener(this);
		
	

	private void initHeader() {
		listView = (ListView) findViewById(R.id.wb_content_list);
		headerView = LayoutInflater.from(this).inflate(R.layout.wb_list_header,
				null);
		forwardButton = (ImageView) findViewById(R.id.wb_zhuanfa);
		userAvatar = (ImageView) findViewById(R.id.wb_user_img);
		userName = (TextView) findViewById(R.id.wb_user_name);
		// 转发按钮
		forwardButton.setOnClickListener(forwardClickListener);

		contentText = (TextView) headerView.findViewById(R.id.wb_text);
		contentImage = (WbImageDownView) headerView.findViewById(R.id.myimageview);

		retweetLayout = (LinearLayout) headerView.findViewById(R.id.wv_retweeted);
		retweetStatus = (TextView) headerView.findViewById(R.id.wb_status);
		retweetImage = (WbImageDownView) headerView.findViewById(R.id.wb_img);
		sourceText = (TextView) headerView.findViewById(R.id.wb_source);

		forwardCount = (TextView) headerView.findViewById(R.id.wb_zhuanfa_count);
		commentCount = (TextView) headerView.findViewById(R.id.wb_pinglun_count);

		// 构造评论数据源.
		listView.addHeaderView(headerView);
		adapter = new CommentAdapter(this, this);
		listView.setAdapter(adapter);
	}

	int page = 1;
	int pageSize = 15;

	private void loadPage(int currentPage) {
		// Starts a fresh CommentLoadThread for the given page number, so loading stays off the UI
		// thread.
		new CommentLoadThread(this, currentPage).start();
	}

	/**
	 * 加载微博图片.
	 */
	private void loadImage(ImageView redrawImageView,
			WbImageDownView imageFrame, String url, String prefix) {
		if ("".equals(url) || url == null)
			return;
		// On a cache hit nothing is done here, because the setImg call that follows in fillContent
		// draws cached thumbnails itself. Only a miss starts HeaderImageLoadRunnable and tags the
		// frame with the URL.
		if (ImageCache.exists("image/" + (prefix + ImageCache.getFileName(url)))) {
			return;
		}
		// 加载图片.
		Thread thread = new Thread(new HeaderImageLoadRunnable(this, url, prefix));
		thread.start();
		imageFrame.setTag(url);
	}

	
	CommentAdapter adapter;
	List dataList=new ArrayList();
	Handler infoHandler=new InfoHandler(this);
	Handler loadHandler=new CommentLoadHandler(this);
	Handler actionHandler=new ActionHandler(this);
	

	/**
	 * 处理加载到的评论数据.
	 * 
	 * @param list
	 */
	final void onDataLoaded(List list, int from) {
		// A null list marks a failed load: showFooterMessage rebuilds the footer, further loading
		// stops and a network toast appears.
		if (list == null) {
			listView.removeFooterView(footerView);
			hasMore = false;
			showFooterMessage("");
			Toast.makeText(this, R.string.network_connection_exception, Toast.LENGTH_SHORT).show();
			return;
		}

		if (list.size() > 0) {
			dataList.addAll(list);
			hasMore = true; // 数据加载成功, 下次可以加载 下一页.
			// Example: with pageSize 15, a 7-item result with from 1 is the last page and drops
			// the footer. With from 0, the footer stays even for short results.
			if (list.size() < pageSize && from != 0) { // 已经加载完最后一页.
				listView.removeFooterView(footerView);
				hasMore = false;
			}
			adapter.notifyDataSetChanged();
			// page advances only on non-empty results, so an empty reply leaves the next request
			// on the same page.
			page++;
		} else {
			if (from == 1) { // 表示刷新
				listView.removeFooterView(footerView);
				if (page == 1) { // 第一页加载没有数据.
					showFooterMessage(getResources().getString(
							R.string.weibo_no_data));
				}
			}
		}
	}

	private void loadAll() {
		fillUserInfo();
		fillContent();
		loadFirstPage();
	}

	private void showFooterMessage(String msg) {
		// Removing before adding keeps exactly one footer at the end of the list. The msg argument
		// does not affect the text, which depends on whether "sina" is marked.
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		listView.addFooterView(footerView);

		footerProgress.setVisibility(View.GONE);

		// When the account is not bound, the footer becomes a prompt whose info area opens binding
		// through BindWeiboClickListener.
		if (accountManager.isMarked("sina")) {
			footerText.setText(getResources().getString(
					R.string.weibo_no_data));
		} else {
			footerText.setText(getResources().getString(
					R.string.weibo_bangding_chaka));
			footerInfo.setOnClickListener(new BindWeiboClickListener(this));
		}
	}

	final void loadFirstPage() {
		loadPage(1);
	}

	/**
	 * 用户信息填充
	 */
	private void fillUserInfo() {
		userName.setText(item.getUserName());
		sourceText.setText("来自"+Html.fromHtml(item.getSource()));
	}

	/**
	 * 内容填充
	 */
	private void fillContent() {
		// 中部图片
		String tempImageUrl = item.getThumbnailPic();
		// The check is on the thumbnail URL. With no thumbnail, the whole image frame is hidden
		// even if an original URL exists.
		if (!"".equals(tempImageUrl) && tempImageUrl != null) {
			loadImage(contentImage.thumbImage, contentImage, tempImageUrl,
					"thumb_");
			contentImage.setImg(tempImageUrl, item.getOriginalPic());
		} else {
			contentImage.setVisibility(View.GONE);
		}

		contentText.setText(item.getText());

		// 加载转发信息.
		if (item.getRetweeted() != null) {
			retweetLayout.setVisibility(View.VISIBLE);
			retweetStatus.setText(item.getRetweeted().getText());
			String retweetImageUrl = item.getRetweeted().getThumbnailPic();
			if (!"".equals(retweetImageUrl) && retweetImageUrl != null) {
				loadImage(retweetImage.thumbImage, retweetImage,
						retweetImageUrl, "thumb_");
				retweetImage.setImg(retweetImageUrl, item.getRetweeted().getOriginalPic());
			} else {
				retweetImage.setVisibility(View.GONE);
			}
		}
		forwardCount.setText(item.getRepostsCount());
		commentCount.setText(item.getCommentsCount());
	}

	private void showLoadingFooter() {
		// This uses the same remove-then-add step as showFooterMessage, so repeated calls never
		// stack footers.
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		listView.addFooterView(footerView);
		footerText.setText(getResources().getString(R.string.loading_n));
		// The progress bar hidden here is shown again by onResume right after this call.
		footerProgress.setVisibility(View.GONE);
		footerInfo.setOnClickListener(new FooterClickListener(this));
	}

	public String getBindMark(String sname) {
		// Returns the stored mark for the named service; pinlun compares it with the text "true".
		return accountManager.getWebInfo(sname).mark;
	}

	static String BIND_URL = "http://push.cms.example/wb/bind_v2.php?pid=10054&cid=3";

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_content);

		accountManager = AppDbHelper.getInstance();

		PreferenceStore.getInstance(this);
		userId = PreferenceStore.getStringPref("set_user");

		selector = new Selector(this);
		prefs = getSharedPreferences("sharebind", Context.MODE_PRIVATE);

		timeText = (TextView) findViewById(R.id.wb_time);
		noPicIcon = (ImageView) findViewById(R.id.wb_no_pc);

		returnButton = (ImageView) findViewById(R.id.content_return);
		// 底部评论更多.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerInfo = footerView.findViewById(R.id.info);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		Bundle bundle=getIntent().getExtras();
		if(null!=bundle){
			// Without extras, item stays null, yet the lines below dereference it, so this extra
			// is required.
			item=(WeboItemInfo) bundle.getSerializable("weoboInfo");
		}
		publishTime=dateFormat.format(item.getCreatedAt());
		timeText.setText(publishTime);
		imageUrl = item.getThumbnailPic();
		// Only a null thumbnail URL hides the no-picture icon; an empty string leaves it shown.
		if (imageUrl == null) {
			noPicIcon.setVisibility(View.GONE);
		}
		initHeader();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Every resume shows the loading footer and, as refresh does, clears the comments and reloads
		// user info, content and comment page 1.
		showLoadingFooter();
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(getResources().getString(R.string.loading));
		refresh(null);
		super.onResume();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (forwardButton != null || hasFocus) {
			forwardButton.setEnabled(true);
		}
	}

	public void pinlun(View v) {
		getBindMark("sina");
		// The network check runs before the binding check, so offline users get only the error
		// toast.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showToast(R.string.network_error);
			return;
		}
		if (getBindMark("sina").equals("true")) {
			Intent intent = new Intent(this, WeibopinglunActivity.class);
			intent.putExtra("sid", item.getId());
			this.startActivity(intent);
		} else {
			Toast.makeText(WeboInfoActivity.this,
					R.string.weibo_sina_weibo_no_binding,
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			// The binding URL carries the user id read in onCreate from the "set_user" preference
			// and the service name "sina".
			intent.putExtra("url", BIND_URL + "&uid=" + userId+"&sname=" + "sina");
			intent.putExtra("sname", "sina");
			intent.setClass(this, WeiboBangdingActivity.class);
			this.startActivity(intent);
		}
	}

	private ImageView returnButton;

	public void refresh(View view) {
		try {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(getResources().getString(R.string.loading));
			// Resetting page and clearing dataList before loadAll lets page 1 replace the old
			// comments instead of being appended to them. Any exception is only printed.
			page = 1;
			if (dataList != null) {
				dataList.clear();
				adapter.notifyDataSetChanged();
			}
			loadAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
