/*
 * Picture entry whose read flag starts as the text "0", whose time starts as non-empty placeholder
 * text and whose cid starts empty.
 */
package com.ellavel.entity;

import java.io.Serializable;

public class PicItem extends Items implements Serializable
{
	public String isread = "0"; // 用户是否已读
	public String update_date= "未标注"; //时间
	public String cid= ""; //column_id
}
