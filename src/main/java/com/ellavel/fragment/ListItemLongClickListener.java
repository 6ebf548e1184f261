/*
 * Long-press handler for list rows: asks for confirmation before deleting the row's favourite
 * entry, with the helper shared by the dialog's confirm handler.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;
import com.utils.AppDbHelper;

@SuppressWarnings("rawtypes")
class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ListFragment fragment;
	AppDbHelper helper;
	
	ListItemLongClickListener(ListFragment f){
		fragment = f;
		helper = AppDbHelper.getInstance();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int index, long id) {
		final Listitem item = (Listitem) parent.getItemAtPosition(index);
		new AlertDialog.Builder(fragment.context).setTitle("收藏删除").setMessage("你确定要删除这条记录吗?")
			.setPositiveButton("确定", new DeleteConfirmListener(this, item))
			.setNegativeButton("取消",new DeleteCancelListener(this)).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
