package com.ixriria.data;

import com.utils.ImageSourceAdapter;

/**
 * Source of the thumbnail URLs the image grid loads.
 */
public class ImageUrls
{
	public static ImageSourceAdapter thumbnailAdapter;
}
