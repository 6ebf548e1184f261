/*
 * Data holder for one entry: public string fields, including author name, text, date and head_url,
 * with getters for the first three.
 */
package com.ellavel.weibo;

import com.ellavel.entity.Entity;

public class Content extends Entity{
	public String wid;
	public String cid;
	public String uname;
	public String content;
	public String uid;
	public String date;
	public String head_url;
	public String getUname() {
		return uname;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
}
