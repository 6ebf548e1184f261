/*
 * Reply object for ApiClient.checkVersion, whose parser fills these public string fields from the
 * version-check JSON.
 */
package com.ellavel.dao;

import com.ellavel.entity.Entity;

public class Version extends Entity {

	public String available;
	public String code;
	public String update_url;
	public String alert;//显示提示
	public String force;//强制更新
	
}
