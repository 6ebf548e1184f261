package com.ellavel.push;

/**
 * One push message: its text, the article it opens and its date. Each public field is a column
 * of the push table.
 */
public class pushinfo {
	public String info;
	public String nid;
	public String pushdate;
}
