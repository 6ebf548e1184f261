/*
 * Shows a category's text list with an optional header row and a header ad, built once per
 * instance and reused when the view is recreated. attachView resets the adapter and calls
 * initViews, which binds views and listeners and starts the first fetch. Background threads fill
 * data, and onAction turns each result into a new adapter or appended rows, then sends the handler
 * a code based on page size and a stored network flag. In favorite mode, onResume reloads from
 * local storage when a stored change flag is set.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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
import com.ixriria.list.ListItemAdapter;
import com.ellavel.ads.AdManager;
import com.ellavel.dao.DataDao;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.view.PullToRefreshListView;
import com.utils.ActionCallback;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListFragment extends Fragment implements ActionCallback
{
	ListView listView = null;
	View footerView = null;
	View footerInfoView;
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
	 * Latest result; when obj is set, it becomes the header row.
	 */
	Data	data = null;
	public int	pageIndex = 0;
	boolean		loaded = true;
	/**
	 * Static, so every instance shares it.
	 */
	public static Map<String, List> listCache = new HashMap<String, List>();
	final int pageSize = 15;
	boolean favoriteMode = false;
	/**
	 * Set on the first result: true only when data.obj was present.
	 */
	public boolean	hasHeader = true;
	LinearLayout moveItems;
	ListItemAdapter adapter = null;
	float scrollOffset;
	Handler handler = new ListFragmentHandler(this);
	AdManager adHelper;
	Context context;
	
	public ListFragment()
	{
	}

	/**
	 * Arguments repeat category and favoriteMode because a recreated instance comes through the
	 * empty constructor. context is not stored there, so onCreateView takes it from getActivity().
	 * attachView sets activity again before any view uses it.
	 */
	public ListFragment(String category,boolean favoriteMode,Activity context){
		this.activity = getActivity();
		this.category=category;
		this.adapter=null;
		this.favoriteMode=favoriteMode;
		this.context=context;
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putBoolean("favoriteMode", favoriteMode);
		setArguments(args);
	}
	
	/**
	 * Posting makes the runnable run later on the handler's thread, not inline.
	 */
	final void refreshData()
	{
		handler.post(new ListFragmentLoadingDoneRunnable(this));
	}

	public void clearList()
	{
		// Swaps in an empty list without notifying the view; because the adapter stays, the next
		// onAction appends to it.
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
			context = getActivity();
		}
		// Views are built once; a later call only moves contentView into a fresh wrapper, since a
		// view may have only one parent.
		if (contentView == null)
		{
			rootLayout = new LinearLayout(getActivity());
			if (favoriteMode)
				contentView = inflater.inflate(R.layout.sc_list, null);
			else
				contentView = inflater.inflate(R.layout.main_list, null);
			attachView(getActivity(),contentView);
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

	/**
	 * Requires activity and contentView, which attachView sets first; it ends by starting the
	 * first fetch.
	 */
	public void initViews()
	{
		listView = (ListView) contentView.findViewById(R.id.infomationlist);
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerInfoView = footerView.findViewById(R.id.info);
		pageIndex = 0;
		loadingView = contentView.findViewById(R.id.loading);
		moveItems = (LinearLayout) contentView.findViewById(R.id.move_items);
		initLoadingViews();
		bindListeners();
		fetchData(category);
	}

	public void attachView(Activity activity, View contentView)
	{
		this.activity = activity;
		this.contentView = contentView;
		// A null adapter makes the next onAction build a fresh one, with header and ad, instead of
		// appending.
		adapter=null;
		initViews();
		titleColors = activity.getBaseContext().getResources().getColorStateList(R.color.list_item_title_r);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public void fetchData(String category)
	{
		loadingView.setVisibility(View.VISIBLE);
		// A fetch always restarts from the first page.
		pageIndex = 0;
		new ListFragmentRefreshThread(this).start();
	}
	
	@Override
	public void onAction()
	{
		// Posted, so the loading-done runnable runs after this call, not before the result is
		// applied.
		refreshData();
		// The loading view hides even when data is null, so an empty result keeps the current
		// rows.
		loadingView.setVisibility(View.GONE);
		if(data != null){
			loaded=true;
			if(adapter==null){
				// A present obj is marked as the head and inserted at index 0 of adapter.items
				// once the adapter exists.
				if (data.obj != null)
				{
					((Listitem) data.obj).ishead = "true";
					hasHeader = true;
				}
				else
				{
					hasHeader = false;
				}
				adapter=new ListItemAdapter(activity, data.list,listView,category,favoriteMode);
				if (hasHeader) adapter.items.add(0, (Listitem) data.obj);
				if (adHelper == null)
				{
					// Created once and reused; a header ad is requested each time a new adapter is
					// built.
					adHelper = new AdManager();
				}
				adHelper.loadHeaderAd(activity, 1, 1, adapter, "");
				listView.setAdapter(adapter);
				// Fewer than 15 rows, the pageSize, send code 2 and otherwise 6; for example, 15
				// rows send 6.
				if (data.list.size() < 15)
				{
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(6);
				}
			}else{
				adapter.addItems(data.list);
				if (data.list.size() < 15)
				{
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(6);
				}
			}
		}
		// When the stored network flag is true, code 2 is sent as well, even after 6 was sent or
		// when no data came.
		if (PreferenceStore.getBooleanPref(PreferenceStore.netStateKey))
		{
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (favoriteMode)
		{
			// The flag is cleared first, so only one onResume() call reloads. A list not built yet
			// keeps it: its own first load reads the table as it is now.
			if (adapter != null && PreferenceStore.getBooleanPref("isChange"))
			{
				PreferenceStore.putBooleanPref("isChange", false);
				try
				{
					// Reloads the first 15 stored rows; if this throws, data keeps its earlier
					// value and that list is shown.
					data = DataDao.loadListItems(category, 0, 15);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				if (data != null)
				{
					adapter.items = data.list;
				}
				else
				{
					// A null result shows an empty list rather than the old rows.
					adapter.items = new ArrayList();
				}
				adapter.notifyDataSetChanged();
			}
			else if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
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
		loadingText.setOnClickListener(new ListFragmentRetryListener(this));
	}

	public void loadMore()
	{ // 显示来自网络的列表内容
		// Only a zero index is raised; a nonzero one reaches the load thread unchanged.
		if(pageIndex==0)pageIndex++;
		new ListFragmentLoadMoreThread(this).start();
	}

	public void bindListeners()
	{
		footerInfoView.setOnClickListener(new ListFragmentLoadMoreListener(this));
		// Long press is bound only in favorite mode; item taps are bound in both modes.
		if (favoriteMode) listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		// The cast requires the main layout's list to be a PullToRefreshListView; favorite mode
		// skips it.
		if (!favoriteMode) ((PullToRefreshListView) listView).setOnRefreshListener(new ListFragmentRefreshListener(this));
	}
}
