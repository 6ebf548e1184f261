/*
 * Carries one fetched result: a list that starts empty, an extra object, a date string and a type
 * code; ListFragment reads obj as its header row.
 */
package com.ellavel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data extends Entity implements Serializable
{
	public List	 list = new ArrayList();
	public String	 date;
	public Object	obj;
	public int		type;
}
