/*
 * Wraps one SQLite database in a single shared helper that caches list items, pictures and push
 * messages, records app usage times and stores social account authorizations. Most methods first
 * open a handle when the shared database field is empty, then run their SQL on it, so calls reuse
 * one connection until close() clears it. The generic insert and query methods map an entity's
 * public fields to columns by lowercased field name, and inserts skip c_id so SQLite assigns it.
 * App-time rows are written with insertAppTime, read back with getPendingAppTimes while mark is
 * '0', and removed with deletePendingAppTimes.
 */
package com.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.webinfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DB操作
 */
public class AppDbHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance; every caller shares this one helper and, through it, the
     * cached database field.
     */
    private static AppDbHelper instance;
    int count = 0;
    Context context;

    /**
     * Version 1 of "ixriria_db". Raising the version runs onUpgrade, which drops and rebuilds the
     * cache tables.
     */
    private AppDbHelper(Context context) {
    	super(context, "ixriria_db", null, 1);
    	this.context = context;
    }

    /**
     * The first call builds the helper from ShareApplication.instance, so the application object
     * must be set before any database access; later calls return the same helper.
     */
    public static AppDbHelper getInstance() {
    	if (instance == null) {
    		instance = new AppDbHelper(ShareApplication.instance);
    	}
    	return instance;
    }
    /**
     * Handle reused by the methods below; onCreate sets it, most methods open it when null,
     * queryPage replaces it on every call, and close() clears it.
     */
    private SQLiteDatabase database;

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// 应用统计
    	String sql1 = "CREATE TABLE IF NOT EXISTS apptime(c_id INTEGER primary key autoincrement,type TEXT,starttime TEXT,endtime TEXT,mark TEXT,aid TEXT,open_mode TEXT);";
    	// Rows with mark '0' here are the ones getPendingAppTimes reads and deletePendingAppTimes
    	// removes.
    	db.execSQL(sql1);
    	// These four list tables share one schema; nid UNIQUE makes a second insert of the same
    	// nid fail, which insertAll catches and skips.
    	String sql2 = "CREATE TABLE IF NOT EXISTS listitemhome (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,title TEXT,des TEXT,share_image TEXT,cid TEXT, u_date TEXT,nid TEXT UNIQUE,isad TEXT,ishead TEXT,list_type TEXT,isread INTEGER);";
    	db.execSQL(sql2);
    	String sql2b = "CREATE TABLE IF NOT EXISTS listitemfa (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,title TEXT,des TEXT,share_image TEXT,cid TEXT, u_date TEXT,nid TEXT UNIQUE,isad TEXT,ishead TEXT,list_type TEXT,isread INTEGER);";
    	db.execSQL(sql2b);
    	String sql3 = "CREATE TABLE IF NOT EXISTS listitemhead (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,title TEXT,des TEXT,share_image TEXT,cid TEXT, u_date TEXT,nid TEXT UNIQUE,isad TEXT,ishead TEXT,list_type TEXT,isread INTEGER);";
    	db.execSQL(sql3);
    	String sql4 = "CREATE TABLE IF NOT EXISTS listitemarticle (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,title TEXT,des TEXT,share_image TEXT,cid TEXT, u_date TEXT,nid TEXT UNIQUE,isad TEXT,ishead TEXT,list_type TEXT,isread INTEGER);";
    	db.execSQL(sql4);
    	// The picture tables use a different layout: update_date instead of u_date, an integer nid
    	// and a TEXT isread, so entity fields mapped to them must use these names.
    	String sql5 = "CREATE TABLE IF NOT EXISTS listitempic (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,des TEXT,title TEXT,isread TEXT,update_date TEXT,nid integer UNIQUE,cid TEXT);";
    	db.execSQL(sql5);
    	String sql5b = "CREATE TABLE IF NOT EXISTS listitempicfa (c_id INTEGER primary key autoincrement,icon TEXT,other TEXT,des TEXT,title TEXT,isread TEXT,update_date TEXT,nid integer UNIQUE,cid TEXT);";
    	db.execSQL(sql5b);
    	String sql6 = "CREATE TABLE IF NOT EXISTS listitempicitem (c_id INTEGER primary key autoincrement,nid TEXT,icon TEXT,des TEXT,title TEXT,quote TEXT);";
    	db.execSQL(sql6);
    	String sql8 = "CREATE TABLE IF NOT EXISTS readitem (c_id INTEGER primary key autoincrement,nid TEXT,share_image TEXT);";
    	db.execSQL(sql8);
    	// info and pushdate are each UNIQUE, so a repeated message text or a repeated push date is
    	// rejected.
    	String sql9 = "CREATE TABLE IF NOT EXISTS push(c_id INTEGER primary key autoincrement,info TEXT UNIQUE,nid TEXT,pushdate TEXT UNIQUE)";
    	db.execSQL(sql9);
            //各微博认证账号表
            //sname有sina ， qq 等
            //mark标记是否有认证过.
    	String sql20 = "CREATE TABLE IF NOT EXISTS weibomg (c_id INTEGER primary key autoincrement,sname TEXT,mark TEXT,userid TEXT,username TEXT);";
    	db.execSQL(sql20);
    	// part_sa is UNIQUE, so each value can appear in only one row.
    	String sql11 = "CREATE TABLE IF NOT EXISTS part_list(c_id INTEGER primary key autoincrement,part_name TEXT,part_sa TEXT UNIQUE,part_choise TEXT,part_index INTEGER,part_type TEXT,part_updatetime TEXT)";
    	db.execSQL(sql11); 
    	//微博信息表
    	String sql12 = "create table  if not EXISTS weiboinfo(w_id INTEGER primary key autoincrement,wb_id TEXT,wb_name TEXT,user_id TEXT,created_at datetime ,wb_text TEXT,wb_source TEXT,othernail_pic TEXT,bmiddle_pic TEXT,original_pic TEXT,profile_image_url TEXT,retweeted_id TEXT,comments_count TEXT,rt_count TEXT) ";
    	db.execSQL(sql12);
    	String sql13 = "create table if not EXISTS wbcontent(w_id INTEGER primary key autoincrement,c_id TEXT,wb_id TEXT,user_id TEXT,uname TEXT,content TEXT,create_time datetime,_type INTEGER)";
    	db.execSQL(sql13);
    	// Keeps the handle SQLiteOpenHelper passed in, so later calls reuse it instead of opening
    	// another.
    	database = db;
    }
    /**
     * 删除并重建数据库表(数据库更新时用)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only cache tables are dropped; apptime, weibomg, part_list and listitemhome are not in
    	// this list, so the CREATE IF NOT EXISTS statements in onCreate leave them and their rows
    	// as they were.
    	db.execSQL("DROP TABLE IF EXISTS listitemfa");
    	db.execSQL("DROP TABLE IF EXISTS listitemhead");
    	db.execSQL("DROP TABLE IF EXISTS listitemarticle");
    	db.execSQL("DROP TABLE IF EXISTS listitempic");
    	db.execSQL("DROP TABLE IF EXISTS listitempicfa");
    	db.execSQL("DROP TABLE IF EXISTS weiboinfo");
    	db.execSQL("DROP TABLE IF EXISTS wbcontent");
    	db.execSQL("DROP TABLE IF EXISTS listitempicitem");
    	db.execSQL("DROP TABLE IF EXISTS listitemcontent");
    	db.execSQL("DROP TABLE IF EXISTS readitem");
    	db.execSQL("DROP TABLE IF EXISTS push");
    	// Recreates each dropped table, now empty.
    	onCreate(db);
    }

    /**
     * 总行数
     * 
     * @param tableName
     * @param where
     * @return
     */
    public long countRows(String tableName, String where) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	long count = 2;
    	// count(*) is aliased t so the result can be read by column name; a null where counts
    	// every row.
    	Cursor cursor = database.query(tableName, new String[] { "count(*) t" }, where, null, null, null, null);
    	if (cursor.moveToFirst())
    		count = cursor.getLong(cursor.getColumnIndex("t"));
    	cursor.close();
    	return count;
    }

    /**
     * 执行Sql语句
     * 
     * @param sql
     */
    public void execSql(String sql) {
    	if (database == null)
    		database = this.getReadableDatabase();
    	try {
    		// A failing statement is only printed, so callers get no error and cannot tell that it
    		// failed.
    		database.execSQL(sql);
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    }

    /**
     * 删除行
     * 
     * @param tableName
     * @param where
     * @param args
     */
    public void deleteRows(String tableName, String where, String[] args) {
    	if (database == null) {
    		database = this.getWritableDatabase();
    	}
    	// where uses ? placeholders bound in order from args; a null where deletes every row of
    	// the table.
    	database.delete(tableName, where, args);
    }

    /**
     * 存储List中的object对象
     * 
     * @param list
     * @param tableName
     * @param clzz
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public void insertAll(List list, String tableName, Class clzz) throws IllegalAccessException {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// getFields returns only public fields, inherited ones included, so private fields are
    	// never stored.
    	Field[] fields = clzz.getFields();
    	// One transaction covers the whole list, so the rows are committed together at the end
    	// rather than one by one.
    	database.beginTransaction();

    	for (Object object : list) {
    		StringBuffer sb_insert = new StringBuffer();
    		// With no table name, the lowercased simple class name is used, e.g. a class Push
    		// writes to push.
    		if (tableName == null)
    			sb_insert.append("insert into " + clzz.getSimpleName().toLowerCase());
    		else
    			sb_insert.append("insert into " + tableName);
    		StringBuffer colum = new StringBuffer();
    		StringBuffer value = new StringBuffer();
    		ArrayList<Object> args = new ArrayList<Object>();
    		for (Field field : fields) {
    			// c_id is left out so the autoincrement key is assigned by SQLite.
    			if ("c_id".equals(field.getName()))
    		            continue;
    		        if (field.getType().getSimpleName().equals("String")) {
    				colum.append(field.getName().toLowerCase() + ",");
    				value.append("?,");
    				// String.valueOf turns a null String field into the text "null".
    				args.add(String.valueOf(field.get(object)));
    			} else {
    				colum.append(field.getName().toLowerCase() + ",");
    				value.append("?,");
    				// Other types are bound as their boxed value, e.g. an Integer isread of 1
    				// binds 1.
    				args.add(field.get(object));
    			}
    		}
    		// Drops the trailing comma: fields title and isread give "title,isread" and "?,?", so
    		// the statement reads insert into listitemhome(title,isread) values(?,?);
    		String sqlcolum = colum.toString().substring(0, colum.length() - 1);
    		String sqlvalue = value.toString().substring(0, value.length() - 1);
    		sb_insert.append("(" + sqlcolum + ")").append(" ").append("values(").append(sqlvalue).append(");");
    		try {
    			// A failing row, such as one with a duplicate nid, is printed and skipped; the
    			// loop goes on and the remaining rows are still committed.
    			database.execSQL(sb_insert.toString(), args.toArray());
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
    	database.endTransaction();// 处理完成
    }

    /**
     * 存储对象
     * 
     * @param object
     * @param insertTable
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public Object insertObject(Object object, String insertTable) throws IllegalAccessException {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Same field-to-column mapping as insertAll, but for a single object and without a
    	// transaction.
    	Class clzz = object.getClass();
    	Field[] fields = clzz.getFields();
    	StringBuffer sb_insert = new StringBuffer();
    	if (insertTable == null) {
    		sb_insert.append("insert into " + clzz.getSimpleName().toLowerCase());
    	} else {
    		sb_insert.append("insert into " + insertTable);
    	}
    	StringBuffer colum = new StringBuffer();
    	StringBuffer value = new StringBuffer();
    	ArrayList<Object> args = new ArrayList<Object>();
    	for (Field field : fields) {
    		if ("c_id".equals(field.getName()))
    			continue;
    		if (field.getType().getSimpleName().equals("String")) {
    			colum.append(field.getName().toLowerCase() + ",");
    			value.append("?,");
    			args.add(String.valueOf(field.get(object)));
    		} else {
    			colum.append(field.getName().toLowerCase() + ",");
    			value.append("?,");
    			args.add(field.get(object));
    		}
    	}
    	// A class whose only public field is c_id leaves both buffers empty, and substring(0, -1)
    	// then throws StringIndexOutOfBoundsException.
    	String sqlcolum = colum.toString().substring(0, colum.length() - 1);
    	String sqlvalue = value.toString().substring(0, value.length() - 1);
    	sb_insert.append("(" + sqlcolum + ")").append(" ").append("values(").append(sqlvalue).append(");");
    	// A SQL failure here reaches the caller; the returned object is the argument itself, and
    	// its c_id is not set from the new row.
    	database.execSQL(sb_insert.toString(), args.toArray());
    	return object;
    }

    /**
     * 获取单个对象，若不存在对象,则返回空
     * @param tableName
     * @param clazz
     * @param where
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public Object queryOne(String tableName, Class clazz, String where) throws IllegalAccessException,
    		InstantiationException {
    	if (database == null)
    		database = this.getReadableDatabase();
    	// The orderBy string carries the limit too, giving ORDER BY c_id asc limit 0,1: the
    	// matching row with the smallest c_id.
    	Cursor cursor = database.query(tableName, null, where, null, null, null, "c_id asc limit 0,1");
    	Field[] fields = clazz.getFields();
    	// The instance is created before the cursor is checked, so clazz needs an accessible
    	// no-argument constructor even when no row matches.
    	Object o = clazz.newInstance();
    	if (cursor.moveToNext()) {
    		// Only Integer and String fields are filled, each from the column named by the
    		// lowercased field name; fields of other types keep their default values.
    		for (Field field : fields) {
    			if (field.getType().getSimpleName().equals("Integer")) {
    				field.set(o, cursor.getInt(cursor.getColumnIndex(field.getName().toLowerCase())));
    			} else if (field.getType().getSimpleName().equals("String")) {
    				field.set(o, cursor.getString(cursor.getColumnIndex(field.getName().toLowerCase())));
    			}
    		}
    		cursor.close();
    		return o;
    	}
    	cursor.close();
    	return null;
    }
    
    /**
     * 获取最后一个对象，若不存在对象,则返回空
     * @param tableName
     * @param clazz
     * @param where
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public Object queryLast(String tableName, Class clazz, String where) throws IllegalAccessException,
    		InstantiationException {
    	if (database == null)
    		database = this.getReadableDatabase();
    	// Ordered c_id desc, so the matching row with the largest c_id is the one returned.
    	Cursor cursor = database.query(tableName, null, where, null, null, null, "c_id desc limit 0,1");
    	Field[] fields = clazz.getFields();
    	Object o = clazz.newInstance();
    	if (cursor.moveToNext()) {
    		for (Field field : fields) {
    			if (field.getType().getSimpleName().equals("Integer")) {
    				field.set(o, cursor.getInt(cursor.getColumnIndex(field.getName().toLowerCase())));
    			} else if (field.getType().getSimpleName().equals("String")) {
    				field.set(o, cursor.getString(cursor.getColumnIndex(field.getName().toLowerCase())));
    			}
    		}
    		cursor.close();
    		return o;
    	}
    	cursor.close();
    	return null;
    }
    
    /**
     * 获取微博账号信息，若不存在则返回空的webinfo
     */
    public webinfo getWebInfo(String weibotype) {
        if (database == null)
        	database = this.getWritableDatabase();
        // Returned even when no row matches, so callers get an object with unset fields rather
        // than null.
        webinfo info = new webinfo();
        // 查weibomg中的用户名
        Cursor cursor = database.rawQuery("select username,mark,userid from weibomg where sname=?",
        		new String[] { String.valueOf(weibotype) });
        if (cursor.moveToFirst()) {
			info.username = cursor.getString(0);
			info.mark = cursor.getString(1);
			info.userid = cursor.getString(2);
        }
        cursor.close();
        return info;
    }

    /**
     * 获取集合参数中的页
     * 
     * @param tableName
     * @param clazz
     * @param where
     * @param pageIndex
     * @param pageSize
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public ArrayList queryPage(String tableName, Class clazz, String where, int pageIndex, int pageSize)
    		throws IllegalAccessException, InstantiationException {
    	// Always reopens instead of checking the cached handle, replacing the shared database
    	// field.
    	database = this.getReadableDatabase();
    	Cursor cursor = database.query(tableName, null, where, null, null, null,
                "c_id asc limit " + pageIndex * pageSize + ", " + pageSize);
    	Field[] fields = clazz.getFields();
    	ArrayList list = new ArrayList();
    	while (cursor.moveToNext()) {
    		// A fresh instance per row, filled by the same Integer/String rule as queryOne.
    		Object o = clazz.newInstance();
    		for (Field field : fields) {

    			if (field.getType().getSimpleName().equals("Integer")) {
    				field.set(o, cursor.getInt(cursor.getColumnIndex(field.getName().toLowerCase())));
    			} else if (field.getType().getSimpleName().equals("String")) {
    				field.set(o, cursor.getString(cursor.getColumnIndex(field.getName().toLowerCase())));
    			}
    		}
    		list.add(o);
    	}
    	cursor.close();
    	return list;
    }

    /**
     * 保存微博授权
     */
    public void updateWeiboMark(String type_name, String mark, String userid) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// A sname with no row changes nothing, so the row must already exist, as
    	// insertDefaultWeibo creates it.
    	String sql = "update weibomg set mark=?,userid=? where sname=?";
    	// String.valueOf stores null arguments as the text "null".
    	database.execSQL(sql, new Object[] { String.valueOf(mark), String.valueOf(userid), String.valueOf(type_name) });
    }

    /**
     * 保存用户名
     */
    public void updateUsername(String type_name, String username) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	String sql = "update weibomg set username=? where sname=?";
    	database.execSQL(sql, new Object[] { String.valueOf(username), String.valueOf(type_name) });
    }

    /**
     * 保存应用时间
     */
    public void updateAppTime(String starttime, String endtime, String aid, String mark) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Matches on both start time and aid, so only that app's session row is updated.
    	String sql = "update apptime set endtime=?,mark=? where starttime=? and aid=?";
    	database.execSQL(sql, new Object[] { String.valueOf(endtime), String.valueOf(mark), String.valueOf(starttime),
    			String.valueOf(aid) });
    }

    /**
     * 保存应用时间
     */
    public void updateAppTimeMark(String starttime, String endtime, String mark) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Matches on start time alone, so every row sharing that start time gets the new end time
    	// and mark.
    	String sql = "update apptime set endtime=?,mark=? where starttime=?";
    	database.execSQL(sql, new Object[] { String.valueOf(endtime), String.valueOf(mark), String.valueOf(starttime) });
    }

    /**
     * 插入应用时间
     */
    public void insertAppTime(String type, String starttime, String endtime, String mark, String aid, String open_mode) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Concatenating null puts a literal null into the SQL, values(null,?,?,?,?,?,?), so SQLite
    	// assigns c_id.
    	String sql = "INSERT INTO apptime (c_id,type,starttime,endtime,mark,aid,open_mode) values(" + null
    			+ ",?,?,?,?,?,?)";
    	database.execSQL(sql, new Object[] { String.valueOf(type), String.valueOf(starttime), String.valueOf(endtime),
    			String.valueOf(mark), String.valueOf(aid), String.valueOf(open_mode) });
    }

    /**
     * 加载用户微博账号信息
     */
    public Map loadWeiboMap() {
    	if (database == null)
    		database = this.getWritableDatabase();
    	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    	Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
    	// Each row becomes a map of its four columns keyed by sname; if two rows share an sname,
    	// the one read later replaces the earlier.
    	Cursor cursor = database.query("weibomg", new String[] { "sname", "mark", "userid", "username" }, null, null,
    			null, null, null);
    	if (cursor != null) {
    		if (cursor.moveToFirst()) {
    			do {
    				Map<String, String> mapitem = new HashMap<String, String>();
    				int mark = cursor.getColumnIndex("mark");
    				int sname = cursor.getColumnIndex("sname");
    				int u_id = cursor.getColumnIndex("userid");
    				int username = cursor.getColumnIndex("username");
    				mapitem.put("mark", cursor.getString(mark));
    				mapitem.put("sname", cursor.getString(sname));
    				mapitem.put("userid", cursor.getString(u_id));
    				mapitem.put("username", cursor.getString(username));

    				map.put(cursor.getString(sname), mapitem);
    			} while (cursor.moveToNext());
    			cursor.close();
    			return map;
    		}
    		// An empty weibomg table returns null, not an empty map.
    		cursor.close();
    		return null;

    	} else {
    		cursor.close();
    		return null;
    	}

    }
    /**
     * 为各微博插入一条默认的未认证数据
     */
    public void insertDefaultWeibo() {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Seeds one unauthorized row per service: mark 'false', userid the text 'null', username a
    	// single space. sname has no UNIQUE constraint, so a second call adds duplicate rows.
    	String sql = "INSERT INTO weibomg (c_id,sname,mark,userid,username) values(" + null + ",'" + "sina" + "','false','null',' ')";
    	database.execSQL(sql);
    	String sql1 = "INSERT INTO weibomg (c_id,sname,mark,userid,username) values(" + null + ",'" + "qq" + "','false','null',' ')";
    	database.execSQL(sql1);
    	String sql2 = "INSERT INTO weibomg (c_id,sname,mark,userid,username) values(" + null + ",'" + "163" + "','false','null',' ')";
    	database.execSQL(sql2);
    	String sql3 = "INSERT INTO weibomg (c_id,sname,mark,userid,username) values(" + null + ",'" + "sohu" + "','false','null',' ')";
    	database.execSQL(sql3);
    	String sql4 = "INSERT INTO weibomg (c_id,sname,mark,userid,username) values(" + null + ",'" + "renren" + "','false','null',' ')";
    	database.execSQL(sql4);
    }
    /**
     * 加载未上传应用时间
     */
    public JSONArray getPendingAppTimes() {
    	if (database == null)
    		database = this.getWritableDatabase();
    	JSONArray jsonarray = new JSONArray();
    	// Only rows with mark '0' are read; starttime and endtime are renamed s_time and e_time in
    	// the JSON.
    	Cursor cursor = database.query("apptime", new String[] { "type", "starttime", "endtime", "aid", "open_mode" },
    			"mark='0'", null, null, null, null);
    	if (cursor != null) {

    		if (cursor.moveToFirst()) {
    			do {
    				JSONObject jsonobject = new JSONObject();
    				int type = cursor.getColumnIndex("type");
    				int starttime = cursor.getColumnIndex("starttime");
    				int endtime = cursor.getColumnIndex("endtime");
    				int aid = cursor.getColumnIndex("aid");
    				int open_mode = cursor.getColumnIndex("open_mode");

    				try {
    					jsonobject.put("type", cursor.getString(type));

    					jsonobject.put("s_time", cursor.getString(starttime));
    					jsonobject.put("e_time", cursor.getString(endtime));
    					jsonobject.put("aid", cursor.getString(aid));
    					jsonobject.put("open_mode", cursor.getString(open_mode));

    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
    				// The object is added even if a put failed, carrying the keys set before the
    				// failure.
    				jsonarray.put(jsonobject);
    			} while (cursor.moveToNext());
    			cursor.close();
    			return jsonarray;
    		}
    		// No pending rows returns null rather than an empty array.
    		cursor.close();
    		return null;

    	} else {
    		cursor.close();
    		return null;
    	}

    }

    /**
     * 删除上传成功的应用时间
     */
    public void deletePendingAppTimes() {
    	if (database == null)
    		database = this.getWritableDatabase();
    	// Removes every mark '0' row, the same set getPendingAppTimes reads, so it belongs after
    	// that result has been uploaded.
    	String sql = "delete from apptime where mark='0'";
    	database.execSQL(sql);

    }
    
    public boolean isMarked(String weibotype) {
    	if (database == null)
    		database = this.getWritableDatabase();
    	Cursor cursor = database.rawQuery("select mark,userid from weibomg where sname=?",
    			new String[] { String.valueOf(weibotype) });
    	// Starts true and becomes false only when a row exists and its mark is not "true", so a
    	// service with no row reports true.
    	boolean flag = true;
    	if (cursor.moveToFirst()) {
                if (!cursor.getString(cursor.getColumnIndex("mark")).equals("true")) {
    			flag = false;
    		}
    	}
    	cursor.close();
    	return flag;
    }
    
    @Override
    public void close() {
        // Closes only the cached handle. The field is cleared, so the next helper call opens it again.
        if (database != null && database.isOpen()) {
    		database.close();
    	}
    	database = null;
    }
    
    /**
     * 删除数据库中所有表
     */
    public void dropAllTables(){
    	if (database == null)
    		database = this.getReadableDatabase();
    	// Drops the cached content tables and recreates them empty through onCreate; apptime,
    	// weibomg, part_list, listitemhome, listitemfa and listitempicfa are not dropped and keep
    	// their rows.
    	String sql_readitem = "DROP TABLE IF EXISTS readitem";
    	database.execSQL(sql_readitem);

    	String sql_listitemhead = "DROP TABLE IF EXISTS listitemhead";
    	database.execSQL(sql_listitemhead);

    	String sql_listitemarticle = "DROP TABLE IF EXISTS listitemarticle";
    	database.execSQL(sql_listitemarticle);
    	String sql_listitempic = "DROP TABLE IF EXISTS listitempic";
    	database.execSQL(sql_listitempic);
    	String sql_weiboinfo = "DROP TABLE IF EXISTS weiboinfo";
    	database.execSQL(sql_weiboinfo);
    	String sql_wbcontent = "DROP TABLE IF EXISTS wbcontent";
    	database.execSQL(sql_wbcontent);
    	String sql_listitempicitem = "DROP TABLE IF EXISTS listitempicitem";
    	database.execSQL(sql_listitempicitem);
    	String sql_listitemcontent = "DROP TABLE IF EXISTS listitemcontent";
    	database.execSQL(sql_listitemcontent);
    	database.execSQL(sql_readitem);
    	String sql_push = "DROP TABLE IF EXISTS push";
    	database.execSQL(sql_push);
    	// Passing the cached handle lets onCreate store it again in the database field.
    	onCreate(database);
    }
}
