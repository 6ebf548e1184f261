package com.ixriria.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;

import java.util.List;

/**
 * 主页文章列表点击触发事件
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeActivity activity;
	
	HomeItemClickListener(HomeActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Listitem item = (Listitem) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// The tapped position's list from pageMap is handed to ArticleActivity through a static
		// field. current_index is the tapped position, the item's own index in pageItems (indexOf
		// would match the first item with the same isad, as Listitem.equals compares only that).
		ShareApplication.pendingList = (List<Listitem>) activity.pageMap.get(position);
		intent.setClass(activity, ArticleActivity.class);
		intent.putExtra("current_index", position);
		intent.putExtra("item", item);
		activity.startActivity(intent);
	}

};
