/*
 * Base list entry whose constructor sets all five string fields to empty text so that none start
 * null, while c_id stays null.
 */
package com.ellavel.entity;

import java.io.Serializable;

public class Items extends Entity implements Serializable
{
	
	public String  nid;
	public Integer c_id;
	public String  title;
	public String  other;
	public String  icon;		// 预览图
	public String  des;
	
	public Items()
	{
		icon = "";
		nid = "";
		des = "";
		title="";
		other="";
	}
}
