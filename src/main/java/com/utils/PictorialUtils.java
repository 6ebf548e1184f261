/*
 * Converts a flat list of PicItem into two-column Pictorial rows for display, and back again.
 * Flattening a list built by pairPictorials restores the original order, because only its last row
 * can have a null pic2.
 */
package com.utils;

import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行两个图片，最后一行如果只剩一个图片，第二个就为空
 * 把原始的list切换成一个pictorial对象里面包含两个图片对象的格式，
 * 或者把2列的数据还原成原始格式
 */
public class PictorialUtils {

	public static List pairPictorials(List list){
		List result = new ArrayList();
		int size = list.size();
		// Steps two at a time, so 5 items give rows at i=0, 2 and 4. At i=4, size 5 < 6, so the
		// last row gets a null pic2. An empty list gives an empty result.
		for (int i = 0; i < size; i += 2) {
			Pictorial pictorial = new Pictorial();
			// Elements that are not PicItem make this cast throw ClassCastException.
			pictorial.pic1 = (PicItem) list.get(i);
			if (size < i + 2) {
				pictorial.pic2 = null;
			} else {
				pictorial.pic2 = (PicItem) list.get(i + 1);
			}
			result.add(pictorial);
		}
		return result;
	}
	
	/**
	 * Adds both pictures of each row but no null pic2, so 3 rows of 5 pictures give 5 entries.
	 */
	public static List flattenPictorials(List list){
		int size = list.size();
		List result = new ArrayList();
		for(int i=0; i<size; i++){
			result.add(((Pictorial) list.get(i)).pic1);
			if (((Pictorial) list.get(i)).pic2 != null)
				result.add(((Pictorial) list.get(i)).pic2);
		}
		return result;
	}
}
