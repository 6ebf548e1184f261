/*
 * Holds the server endpoints as public static, non-final strings, so any class can read or
 * reassign them. Several end in a parameter name and "=" (sa=, pid=, id=), so callers build a
 * request by appending a value. For example, commentCountsUrl plus a content id gives that
 * content's comment-count request.
 */
package com.utils;

/**
 * 定义api的url前辍
 */

public class ApiUrls {

	/**
	 * Not assigned here, so it holds null until some caller sets it.
	 */
	public static String baseUrl;
	public static String extraParam="";

	public static String listUrl = "http://content.example/api_v2.php?action=list&sa=";
	public static String zhuanlanListUrl = "http://content.example/api_v2.php?action=zhuanlan_list&sa=";

	public static String suggestUrl = "http://content.example/api_v2.php?action=suggest";
	public static String qaUrl = "http://content.example/api_v2.php?action=qa";
	public static String jctjUrl = "http://content.example/api_v2.php?action=jctj";
	public static String wzplUrl = "http://content.example/api_v2.php?action=wzpl";
	
	//微博推送接口
	public static String pushApiUrl = "http://notify.example/wb/api_v2.php";
	
	//微博推送绑定微博接口
	public static String bindUrl = "http://notify.example/wb/bind_v2.php?cid=3&pid=";
	
	//微博推送意见反馈提交微博
	public static String sugToWeiboUrl = "http://notify.example/wb/sug2weibo_v2.php";
	
	//获取内容id获评论数
	public static String commentCountsUrl = "http://content.example/api_v2.php?action=get_comment_counts&id=";
}
