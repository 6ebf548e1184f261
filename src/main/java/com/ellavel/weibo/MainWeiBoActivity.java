/*
 * Paged timeline list screen. onCreate calls init, which finds the pull-to-refresh list and
 * attaches a footer whose info view loads more on click. It then shows the loading view and starts
 * the first TimelineLoadThread. showList builds the adapter for a new list or appends to the
 * existing one, bumps page, and adds or removes the footer depending on whether a full page
 * arrived. loadFirstPage restarts at page 1 and hands the parsed list to the handler as
 * message.obj.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ListJsonParser;
import com.ellavel.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MainWeiBoActivity extends Activity {
	ListView listView;
	Activity activity;
	WeiboAdapter adapter;
	View loadingView;
	View infoView;
	View footerView;

	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * pageSize is also the threshold in showList: a page with fewer items is treated as the last
	 * one.
	 */
	int pageSize = 15; // 每页的数据量.
	int page = 1;
	boolean hasMore = true;
	int loadedCount = 0;

	private AdapterView.OnItemClickListener itemClickListener =new WeiboItemClickListener(this);

	Handler handler =new MainRefreshHandler(this);

	public void loadMore() {
		// hasMore is cleared before the thread starts and is set true again only by showList on a
		// non-empty page.
		hasMore = false;
		new TimelineLoadThread(this).start();
	}

	boolean loadFailed = false;

	final void loadFirstPage() {
		page =1;
		try{
	// The request runs on the calling thread, and its URL is built from pageSize and page. Any
	// exception is only printed, and no message is sent.
	ArrayList list=ListJsonParser.parseWeiboItems("https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=YOUR_UID&count="+pageSize+"&page="+page);
	Message message=new Message();
	message.obj=list;
	// Clearing adapter makes showList build a fresh adapter instead of appending the first page to
	// the old rows.
	adapter = null;
	handler.sendMessage(message);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	void showList(List list){
		if (list.size() > 0) {
			page++;
			hasMore = true;
			if (adapter == null || page ==1) {
				if (adapter == null) {
					adapter = new WeiboAdapter(activity, list, listView);
					listView.setAdapter(adapter);
				} else {
					adapter = new WeiboAdapter(activity, list, listView);
					listView.setAdapter(adapter);
				}
			} else {
				adapter.addItems(list);
			}
			// Example: with pageSize 15, a 9-item page removes the footer, while a 15-item page
			// keeps it or adds it back.
			if (list.size() < pageSize) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
			} else {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
			}
		} else {
			// On an empty page, the footer is removed unless loadFailed is set, and it is added
			// back while page is still 1.
			if (!loadFailed) {
				listView.removeFooterView(footerView);
				if (page == 1) { // 第一页加载没有数据.
					if (listView != null && footerView != null) {
						if (listView.getFooterViewsCount() == 0) {
							listView.addFooterView(footerView);
						}
					}

				}
			}
		}
	}

	public void bindRefreshListener() {
		infoView.setOnClickListener(new LoadMoreClickListener(this));
	}

	public void init(Activity context) {
		activity = context;
		initViews();
	}

	public void initViews() {
		listView =(ListView)findViewById(R.id.infomationlist);
		loadingView = findViewById(R.id.loading);

		footerView = LayoutInflater.from(activity).inflate(R.layout.footer,
				null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		infoView = footerView.findViewById(R.id.info);

		listView.setOnItemClickListener(itemClickListener);
		((PullToRefreshListView) listView).setOnRefreshListener(new RefreshListener(this));

		// 添加listview的加载更多时的footer.
		if (listView != null && footerView != null) {
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
				footerProgress.setVisibility(View.GONE);
			}
		}
		bindRefreshListener();
		loadingView.setVisibility(View.VISIBLE);
		loadMore();
	}

	public void onClick(View view) {
		super.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_list);
		init(this);
		super.onCreate(savedInstanceState);
	}


	/**
	 * @param v
	 * 			解决button的监听事件.
	 */
	public void setting(View v) {
		// Home also finishes ShareApplication.act, so returning skips past it as well.
		switch (v.getId()) {
		case R.id.common_title_left_btn:
			finish();
			break;
		case R.id.home_btn:
			if (ShareApplication.act != null) {
				ShareApplication.act.finish();
			}
			finish();
			break;
		default:
			break;
		}

	}
}
