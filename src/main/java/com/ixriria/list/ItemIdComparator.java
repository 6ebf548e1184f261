package com.ixriria.list;

import com.ellavel.entity.Items;

import java.util.Comparator;

/**
 * Orders items by c_id in ascending order. Equal ids return 0 and null entries return 1.
 */
class ItemIdComparator implements Comparator {

	final ListitemAdapter adapter;

	ItemIdComparator(ListitemAdapter adapter) {
		this.adapter = adapter;
	}

	public int compareById(Items o1, Items o2) {
		if (o1 == null || o2 == null) {
			return 1;
		}
		if (o1.c_id < o2.c_id) {
			return -1;
		}
		return o1.c_id.equals(o2.c_id) ? 0 : 1;
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareById((Items) o, (Items) o1);
	}

}
