/*
 * Plain record for one picture row: ids, title, quote, icon and description, all starting null.
 */
package com.ellavel.entity;

public class PicListItem extends Entity
{
	public Integer c_id;
	public String  nid;
	public String  quote;		
	public String  title;		
	public String  icon;		// 预览图
	public String  des;
}
