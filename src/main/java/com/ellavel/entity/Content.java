/*
 * Plain record with public fields for three ids, a user name, a time held both as text and as a
 * Date, and text content.
 */
package com.ellavel.entity;

import java.util.Date;

public class Content extends Entity
{
    public String  uid;                 // 用户ID
    public String  cid;                 // 评论ID
    public String  wid;                 // 评论栏目ID
    public String  uname;               // 用户name
    public String  date_str;
    public Date    date;           
    public String  content;
}
