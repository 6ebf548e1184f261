/*
 * Worker thread that posts a comment to ApiUrls.wzplUrl through ApiClient.postParams and reports
 * only by toast. Reply code "0" or any exception shows the first text, and any other code shows
 * the second. A reply lacking msg throws, so it also counts as a failure.
 */
package com.ellavel.dao;

import com.ellavel.entity.info;
import com.utils.ApiUrls;
import com.utils.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

class CommentThread extends Thread {
	private final List params;

	CommentThread(List params) {
		super();
		this.params = params;
	}

	@Override
	public void run() {
		try {
			String responseText = ApiClient.postParams(ApiUrls.wzplUrl, params);
			JSONObject jo = new JSONObject(responseText);
			info result = new info();
			result.code = jo.getString("code");
			result.msg = jo.getString("msg");
			if ("0".equals(result.code)) {
				NetworkUtils.showToast("评论失败");
			} else {
				NetworkUtils.showToast("评论成功");
			}
		} catch (Exception e) {
			NetworkUtils.showToast("评论失败");
		}
	}
}
