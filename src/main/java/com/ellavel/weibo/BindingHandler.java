/*
 * Main-thread handler that applies bind-account results to the adapter's account store and list.
 * What 101 marks the service named in obj as unbound and blanks its stored user name. What 102
 * only reloads the list, and 103 stores a fetched sina user name.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定帐户列表的handler
 */
class BindingHandler extends Handler {

    final BindAccountAdapter bindAdapter;

    BindingHandler(BindAccountAdapter bindAdapter) {
        this.bindAdapter = bindAdapter;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 解绑成功
		case 101:
			// obj carries the service name. A name other than the five listed still has its mark
			// cleared to "false" but keeps its user name.
			String sname = String.valueOf(msg.obj);
			bindAdapter.accountStore.updateWeiboMark(sname, "false", "null");
			if (sname.equals("sina")) {
				bindAdapter.accountStore.updateUsername("sina", " ");
			} else if (sname.equals("qq")) {
				bindAdapter.accountStore.updateUsername("qq", " ");
			} else if (sname.equals("renren")) {
				bindAdapter.accountStore.updateUsername("renren", " ");
			} else if (sname.equals("163")) {
				bindAdapter.accountStore.updateUsername("163", " ");
			} else if (sname.equals("sohu")) {
				bindAdapter.accountStore.updateUsername("sohu", " ");
			}
			// Message 2 to the adapter's static handler pairs with the message 1 that
			// BindClickListener sends before the unbind request.
			BindAccountAdapter.handler.sendEmptyMessage(2);
			Toast.makeText(bindAdapter.activity, "解绑成功", 2000).show();
			// 重新加载列表
			bindAdapter.reload();
			break;
		// 重新加载绑定帐户列表
		case 102:
			bindAdapter.reload();
			break;
		case 103:
			// obj must be a JSONObject; a missing "name" is logged, userName keeps its old value
			// and the list still reloads.
			JSONObject userObject = (JSONObject) msg.obj;
			try {
				bindAdapter.userName = userObject.getString("name");
				bindAdapter.accountStore.updateUsername("sina", bindAdapter.userName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bindAdapter.reload();
			break;
		}
	}

}
