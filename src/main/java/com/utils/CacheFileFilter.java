/*
 * Accepts only file names that begin with "cache_", for filtering a directory listing.
 */
package com.utils;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");//自定义的过滤器只过滤出以cache_开头的文件
		
	}

}
