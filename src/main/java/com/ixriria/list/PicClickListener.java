/*
 * Opens the detail screen for the PicItem in the tapped view's tag, matching the two slot ids
 * drawitem1 and drawitem2. The matching title in adapter.currentView gets the read colour; a tap
 * on any other id does nothing.
 */
package com.ixriria.list;

import android.view.View;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.PicItem;

class PicClickListener implements View.OnClickListener {

	final PictorialAdapter adapter;

	PicClickListener(PictorialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PicItem item;
		switch (v.getId()) {
		case R.id.drawitem1:
			item = (PicItem) v.getTag();
			TextView textView1 = (TextView) adapter.currentView
					.findViewById(R.id.mdtext1);
			textView1.setTextColor(adapter.readColors);
			adapter.openDetail(item);
			break;
		case R.id.drawitem2:
			item = (PicItem) v.getTag();
			TextView textView2 = (TextView) adapter.currentView
					.findViewById(R.id.mdtext2);
			textView2.setTextColor(adapter.readColors);
			adapter.openDetail(item);
			break;
		}
	}
}
