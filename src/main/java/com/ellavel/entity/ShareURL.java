package com.ellavel.entity;

/**
 * The picture an article is shared with, read from its readitem row.
 */
public class ShareURL {
	public String share_image;
}
