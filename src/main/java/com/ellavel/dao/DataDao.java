/*
 * Paged access to the local database through AppDbHelper, plus URL builders for remote lists that
 * hand off to ListJsonParser. The local loaders wrap a non-empty page in a Data object and return
 * null for an empty page, so callers must treat null as no rows. String values put into WHERE
 * conditions go through quote first.
 */
package com.ellavel.dao;

import android.database.DatabaseUtils;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.utils.AppDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DataDao {

	static List listA = null;
	static List listB = null;
	static Data data = null;

	/**
	 * String.valueOf turns null into the text null, so a null argument becomes the literal 'null'
	 * rather than SQL NULL.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public static long count(String tablename,String condition) {
		return AppDbHelper.getInstance().countRows(tablename, condition);
	}

	/**
	 * Both arguments are multiplied by 50 before reaching queryPage, unlike loadByColumn. For
	 * example, pageNumber 1 and pageSize 1 pass 50 and 50.
	 */
	public static Data loadPicItems(int pageNumber, int pageSize)
			throws IllegalAccessException, InstantiationException {
		Data page = null;
		ArrayList items = AppDbHelper.getInstance().queryPage(
				"listitempicfa", PicItem.class, null, pageNumber * 50,
				pageSize * 50);
		if (items.size() != 0) {
			page = new Data();
			page.list = items;
		}
		return page;
	}

	/**
	 * Uses the same 50× scaling as loadPicItems, with rows restricted to the quoted list_type.
	 */
	public static Data loadListItems(String listType, int pageNumber,
			int pageSize) throws IllegalAccessException, InstantiationException {
		ArrayList items = AppDbHelper.getInstance().queryPage(
				"listitemfa", Listitem.class, "list_type=" + quote(listType),
				pageNumber * 50, pageSize * 50);
		Data page = null;
		if (items.size() != 0) {
			page = new Data();
			page.list = items;
		}
		return page;
	}

	/**
	 * Reads the table named by tableName where cid equals the given cid. The page arguments are
	 * passed unscaled, and any exception returns null.
	 */
	public static Data loadByColumn(String url, String cid,
			int pageNumber, int pageSize, String tableName, Class clazz) {
		Data page = null;
		AppDbHelper store = AppDbHelper.getInstance();
		try {
			ArrayList items = store.queryPage(tableName,
					clazz, "cid=" + quote(cid), pageNumber, pageSize);
			if (items.size() != 0) {
				page = new Data();
				page.list = items;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}

	public static Data loadRemote(String url, String cid,
			int pageNumber, int pageSize, boolean cache)
			throws IllegalAccessException, JSONException {

		// cid is appended directly to url. For example, pageNumber 2 and pageSize 20 give
		// &offset=40&count=20.
		String httpUrl = String.valueOf(url) + cid + "&offset="
				+ pageSize * pageNumber + "&count=" + pageSize;
		return ListJsonParser.parsePicList(httpUrl,cid,cache);
	}
	/**
	 * Builds the same URL as loadRemote but parses it as an article list; only the URL, cid and
	 * cache reach the parser.
	 */
	public static Data loadRemoteWithExtra(String url, String cid,
			int pageNumber, int pageSize, boolean cache,String catid_2nd_noview)
			throws IllegalAccessException, JSONException {

		String httpUrl = String.valueOf(url) + cid + "&offset="
				+ pageSize * pageNumber + "&count=" + pageSize;
		return ListJsonParser.parseArticleList(httpUrl,cid,cache);
	}

	/**
	 * Reads local listitempicitem rows for nid first and goes remote only when that page is empty.
	 * Locally the page values are passed unscaled; remotely, page 3 with size 10 gives offset 30
	 * and count 10.
	 */
	public static List loadPicListItems(String url, String nid,
			int pageNumber, int pageSize) throws IllegalAccessException,
			InstantiationException, JSONException {
		AppDbHelper store = AppDbHelper.getInstance();
		List items = store.queryPage(
				"listitempicitem", PicListItem.class, "nid=" + quote(nid),
				pageNumber, pageSize);
		if (items.size() == 0) {
			String httpUrl = String.valueOf(url) + nid + "&offset="
					+ pageSize * pageNumber + "&count=" + pageSize;
			items = ListJsonParser.parsePicListItems(httpUrl, nid);
		}
		return items;
	}

	/**
	 * The parameters start with &, so url must already contain a query string. Only url, the
	 * paging values and clazz shape the request.
	 */
	public static List loadRemoteList(String url, String columnName,
			int pageNumber, int pageSize, String listitempicitem,
			String nid, Class clazz) throws JSONException {

		String httpUrl = url + "&offset=" + pageSize * pageNumber + "&count="
				+ pageSize;
		return ListJsonParser.parsePicItems(httpUrl,clazz);
	}

	/**
	 * Passes the table, key column and values straight to AppDbHelper, without the quoting the
	 * loaders apply.
	 */
	public static void deleteRows(String table, String key,String nid_a[]) {
		AppDbHelper.getInstance().deleteRows(table, key, nid_a);
	}

	/**
	 * Reads the last listitemhead row for cid and a page of listitemarticle rows. The head is
	 * attached only when the article page is non-empty, so an empty page returns null even if a
	 * head row exists.
	 */
	public static Data loadArticles(String url, String cid,
			int pageNumber, int pageSize) throws IllegalAccessException,
			InstantiationException {

		Data page = null;
		AppDbHelper store = AppDbHelper.getInstance();
		Listitem head = (Listitem) store.queryLast("listitemhead", Listitem.class, "cid="+ quote(cid));
		ArrayList items = store.queryPage("listitemarticle",Listitem.class, "cid=" + quote(cid),
						pageNumber, pageSize);
		if (items.size() != 0) {
			page = new Data();
			page.list = items;
			page.obj = head;
		}
		return page;
	}
}
