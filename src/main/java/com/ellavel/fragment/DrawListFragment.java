/*
 * Shows a category's pictures in a list that is built once per instance and reused when the view
 * is recreated. fetchData shows the loading view, resets pageIndex and starts a refresh thread,
 * while loadMore starts a page thread. onAction then hides the loading view. It either builds the
 * adapter from the paired entries or appends them, and sends the handler a code chosen by page
 * length. Arguments mirror category and favoriteMode so that a recreated instance can read them
 * back.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.list.PictorialAdapter;
import com.ellavel.entity.Data;
import com.ellavel.view.PullToRefreshListView;
import com.utils.ActionCallback;
import com.utils.PictorialUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture list. In favorite mode it clears and refetches on every onResume() call; otherwise it fetches
 * once, when its view is first built.
 */
public class DrawListFragment extends Fragment implements ActionCallback
{
	ListView listView = null;
	View footerView = null;
	View infoView;
	TextView footerText;
	ProgressBar footerProgress;
	View loadingView;
	TextView loadingText;
	ProgressBar loadingProgress;
	ColorStateList titleColors;
	private View contentView;
	LinearLayout rootLayout;
	Activity activity;
	String category;
	/**
	 * Latest fetched page; onAction reads its list.
	 */
	public Data	data = null;
	/**
	 * Zero marks the first page; fetchData resets it, and loadMore moves it to 1 while it is still
	 * zero.
	 */
	public int	pageIndex = 0;
	boolean		loaded = true;
	public int[]	selectedRows = null;
	public int[]	checkedRows = null;
	/**
	 * Static, so every instance shares it.
	 */
	public static Map<String, List> listCache = new HashMap<String, List>();
	/**
	 * Same value that onAction uses as the full-page size for later loads.
	 */
	final int pageSize = 16;
	boolean favoriteMode = false;
	public boolean	enabled = true;
	PictorialAdapter adapter = null;
	public DrawListFragment()
	{
	}

	/**
	 * Arguments repeat both values because the system recreates fragments through the empty
	 * constructor, which leaves these fields unset.
	 */
	public DrawListFragment(String category,boolean favoriteMode){
		this.category=category;
		this.favoriteMode=favoriteMode;
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putBoolean("favoriteMode", favoriteMode);
		setArguments(args);
	}
	
	Handler handler = new DrawListHandler(this);
	/**
	 * Posting makes the runnable run on the handler's thread, which is the thread that created
	 * this fragment.
	 */
	final void refreshData()
	{
		handler.post(new DrawListLoadingDoneRunnable(this));
	}

	public void clearList()
	{
		// Swaps in an empty list without notifying the view. The adapter stays, so the next
		// onAction appends rather than rebuilds.
		if (adapter != null) adapter.items = new ArrayList();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A list the system made again has only its arguments.
		if (category == null)
		{
			category = getArguments().getString("category");
			favoriteMode = getArguments().getBoolean("favoriteMode");
		}
		// Views are built once; a later call only moves contentView into a fresh wrapper, since a
		// view may have only one parent.
		if (contentView == null)
		{
			rootLayout = new LinearLayout(getActivity());
			if (favoriteMode)
				contentView = inflater.inflate(R.layout.sc_drawing, null);
			else
				contentView = inflater.inflate(R.layout.main_drawing, null);
			// initViews inflates the footer from activity, so activity must be set before that
			// call.
			activity = getActivity();
			initViews();
			titleColors = activity.getBaseContext().getResources().getColorStateList(R.color.list_item_title_r);
			rootLayout.addView(contentView);
		}
		else
		{
			rootLayout.removeAllViews();
			rootLayout = new LinearLayout(getActivity());
			rootLayout.addView(contentView);
		}
		return rootLayout;
	}

	public void initViews()
	{
		listView = (ListView) contentView.findViewById(R.id.infomationlist);
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer, null);
		pageIndex = 0;
		footerView.setBackgroundColor(Color.TRANSPARENT);
		loadingView = contentView.findViewById(R.id.loading);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		infoView = footerView.findViewById(R.id.info);
		initLoadingViews();
		bindListeners();
		// Favorite mode leaves loading to onResume().
		if (!favoriteMode) fetchData(category);
	}
	public void fetchData(String category)
	{
		loadingView.setVisibility(View.VISIBLE);
		// A fetch always restarts from the first page.
		pageIndex = 0;
		new DrawListRefreshThread(this).start();
	}

	@Override
	public void onAction()
	{
		// The loading view hides even when data is null, so an empty result leaves the list as it
		// was.
		loadingView.setVisibility(View.GONE);
		if(data != null){
			loaded=true;
			// The first result builds the adapter; any later one, including a reload after
			// clearList, is appended.
			if(adapter==null){
				adapter=new PictorialAdapter(activity, 
						(ArrayList)PictorialUtils.pairPictorials(data.list),
						listView,favoriteMode);
				listView.setAdapter(adapter);
				// On the first page, fewer than 15 raw entries send code 2 and otherwise 6; for
				// example, 12 entries send 2. The count is taken before pairing.
				if (data.list.size() < 15)
				{
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(6);
				}
			}else{
				adapter.addItems((ArrayList)PictorialUtils.pairPictorials(data.list));
				// Later pages compare against 16, so exactly 15 entries send 2 here, whereas the
				// same count sends 6 on the first page.
				if (data.list.size() < 16)
				{
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(6);
				}
			}
		}
	}

	
	@Override
	public void onResume()
	{
		super.onResume();
		// onResume follows onCreateView, so loadingView already exists when favorite mode calls
		// fetchData here.
		if (favoriteMode)
		{
			clearList();
			fetchData(category);
		}
		else
		{
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public void initLoadingViews()
	{
		loadingText = (TextView) contentView.findViewById(R.id.loading_text);
		loadingProgress = (ProgressBar) contentView.findViewById(R.id.processbar);
		loadingText.setOnClickListener(new DrawListRetryListener(this));
	}

	public void loadMore()
	{ // 显示来自网络的列表内容
		// Only a zero index is raised; a nonzero one reaches the page thread unchanged.
		if(pageIndex==0)pageIndex++;
		new DrawListPicThread(this).start();
	}

	public void bindListeners()
	{
		infoView.setOnClickListener(new DrawListLoadMoreListener(this));
		// The cast requires the main layout's list to be a PullToRefreshListView; favorite mode
		// skips it.
		if (!favoriteMode) ((PullToRefreshListView) listView).setOnRefreshListener(new DrawListRefreshListener(this));
	}
}
