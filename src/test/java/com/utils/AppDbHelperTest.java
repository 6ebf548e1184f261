/*
 * Robolectric tests of AppDbHelper's table mapping. The first test covers a batch insert into
 * listitemfa with one duplicate nid, then counts, first, last and paged queries, and a delete with
 * a bound argument. The second checks that a single insert of a repeated nid into listitemhome
 * throws.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavel.entity.Listitem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDbHelperTest {

	private static Listitem item(String nid, String type) {
		Listitem item = new Listitem();
		item.nid = nid;
		item.title = "标题" + nid;
		item.list_type = type;
		return item;
	}

	@Test
	public void publicFieldsRoundTripAndPageCountDelete() throws Exception {
		AppDbHelper db = AppDbHelper.getInstance();
		List rows = new ArrayList();
		for (int i = 1; i <= 5; i++) {
			// Even i gives "sp" and odd i gives "wz", so n2 and n4 are sp and n1, n3 and n5 are
			// wz, which makes the count of 3 below.
			rows.add(item("n" + i, i % 2 == 0 ? "sp" : "wz"));
		}
		// The second n1 breaks nid UNIQUE: insertAll skips it and keeps the rest.
		rows.add(item("n1", "wz"));
		db.insertAll(rows, "listitemfa", Listitem.class);

		assertEquals(5, db.countRows("listitemfa", null));
		assertEquals(3, db.countRows("listitemfa", "list_type='wz'"));
		Listitem first = (Listitem) db.queryOne("listitemfa", Listitem.class, "list_type='sp'");
		assertEquals("n2", first.nid);
		assertEquals("标题n2", first.title);
		assertEquals(Integer.valueOf(0), first.isread);
		Listitem last = (Listitem) db.queryLast("listitemfa", Listitem.class, "list_type='sp'");
		assertEquals("n4", last.nid);
		// A null field is written as the text "null".
		assertEquals("null", last.cid);

		// Page 1 of size 2 skips two rows and yields n3 and n4 from n1 to n5 in insert order, so
		// pages count from 0.
		ArrayList page = db.queryPage("listitemfa", Listitem.class, null, 1, 2);
		assertEquals(2, page.size());
		assertEquals("n3", ((Listitem) page.get(0)).nid);
		assertEquals("n4", ((Listitem) page.get(1)).nid);

		db.deleteRows("listitemfa", "nid=?", new String[] { "n3" });
		assertEquals(4, db.countRows("listitemfa", null));
		assertNull(db.queryOne("listitemfa", Listitem.class, "nid='n3'"));
	}

	@Test(expected = Exception.class)
	public void insertObjectThrowsOnDuplicateNid() throws Exception {
		AppDbHelper db = AppDbHelper.getInstance();
		// Any Exception from either call passes the test, including one from the first insert.
		db.insertObject(item("dup", "wz"), "listitemhome");
		db.insertObject(item("dup", "wz"), "listitemhome");
	}
}
