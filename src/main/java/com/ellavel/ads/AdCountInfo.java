/*
 * Holds one entry of a parsed count list: an ad id and its count.
 */
package com.ellavel.ads;

public class AdCountInfo {
	public int count;
	public int adId;
}
