/*
 * Asks for confirmation before deleting a favourited picture on long press. The PicItem in the
 * pressed view's tag goes to DeleteConfirmListener, and returning true marks the press as
 * consumed, so no ordinary click follows it.
 */
package com.ixriria.list;

import android.app.AlertDialog;
import android.view.View;

import com.ellavel.entity.PicItem;
import com.utils.AppDbHelper;

class PicLongClickListener implements View.OnLongClickListener {
	final PictorialAdapter adapter;
	AppDbHelper database;

	PicLongClickListener(PictorialAdapter adapter) {
		this.adapter = adapter;
		this.database = AppDbHelper.getInstance();
	}

	@Override
	public boolean onLongClick(View v) {
		final PicItem item = (PicItem) v.getTag();
		new AlertDialog.Builder(adapter.activity).setTitle("收藏删除")
				.setMessage("你确定要删除这条记录吗?")
				.setPositiveButton("确定", new DeleteConfirmListener(this, item))
				.setNegativeButton("取消", new DeleteCancelListener(this))
				.show();
		return true;
	}

}
