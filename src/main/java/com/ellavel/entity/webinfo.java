package com.ellavel.entity;

/**
 * One weibo account's binding: its user name, bound mark and user id.
 */
public class webinfo {
	public String username;
	public String mark;
	public String userid;
}
