/*
 * Reads cached list rows for a category, favorites and read marks through the AppDbHelper
 * singleton, and builds paged request URLs for fetching fresh lists over the network. Both read
 * methods return null rather than an empty Data when the table has no matching rows.
 */
package com.ellavel.dao;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.utils.AppDbHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class ListDataStore {
	/**
	 * The head row is whatever queryLast returns for this cid; the result is still null when no
	 * list rows exist, even if a head row does.
	 */
	public static Data getHomeData(String url, String cid, int page, int pageResultSize) throws IllegalAccessException, InstantiationException
	{
		Data data = null;
		//读取sqlite
		AppDbHelper db = AppDbHelper.getInstance();
		Listitem head = (Listitem) db.queryLast("listitemhead", Listitem.class, "cid='"+escapeLiteral(cid)+"'");
		ArrayList<Listitem> list = (ArrayList<Listitem>) db.queryPage("listitemhome", Listitem.class, "cid='"+escapeLiteral(cid)+"'", page, pageResultSize);
		if(list.size() != 0)
		{
			data = new Data();
			data.list = list;
			data.obj = head;
		}
		return data;
	}
	//获取缓存的收藏
	public static Data getFavoriteData() throws IllegalAccessException, InstantiationException
	{
		Data data = null;
		//读取sqlite
		AppDbHelper db = AppDbHelper.getInstance();
		// Favorites come back as a single page from offset 0, so at most 1000 rows are returned.
		ArrayList<Listitem> list = (ArrayList<Listitem>) db.queryPage("listitemfa", Listitem.class, null, 0, 1000);
		if(list.size() != 0)
		{
			data = new Data();
			data.list = list;
		}
		return data;
	}
	//获取文章列表数据
	public static Data getListData(String url, String cid, int page, int pageResultSize,boolean isFirst) throws IllegalAccessException, JSONException
	{
		// Page numbers start at zero: page 2 with pageResultSize 20 gives start 40, so the URL
		// becomes url + cid + "&offset=40&count=20".
		int start = page * pageResultSize;
		url = url + cid + "&offset=" + start + "&count=" + pageResultSize;
		return ListJsonParser.parseListData(url,cid,isFirst);
	}
	public static void saveReadItem(String nid){
		AppDbHelper db = AppDbHelper.getInstance();
		// A null nid is written as SQL NULL rather than the quoted text 'null'.
		db.execSql("insert into readitem (nid) values("+(nid == null ? "null" : "'"+escapeLiteral(nid)+"'")+");");
	}

	// Doubles single quotes so the value stays inside an SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
