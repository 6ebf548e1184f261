/*
 * Handles a tap on the right picture of a pictorial row. It highlights that frame, gives the
 * mdtext2 title the read colour unless favourite mode is on, and opens the detail screen for the
 * PicItem in the tapped view's tag.
 */
package com.ixriria.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.PicItem;

class RightItemClickListener implements View.OnClickListener {

	final PictorialAdapter adapter;

	private final FrameLayout layout;

	RightItemClickListener(PictorialAdapter adapter,
			final FrameLayout frameLayout) {
		this.adapter = adapter;
		this.layout = frameLayout;
	}

	@Override
	public void onClick(View v) {
		layout.setBackgroundResource(R.drawable.listitem_background_h);
		PicItem item;
		item = (PicItem) v.getTag();
		TextView textView1 = (TextView) layout.findViewById(R.id.mdtext2);
		if (!adapter.favoriteMode) {
			textView1.setTextColor(adapter.readColors);
		}
		adapter.openDetail(item);
	}

}
