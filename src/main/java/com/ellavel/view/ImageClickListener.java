/*
 * Opens the large image of a WbImageView in a dialog when its thumbnail is clicked, unless the
 * owner's imageUrl is empty. It replaces the owner's bigImageView and bigImage, shows the dialog,
 * then has the owner load the "bmiddle_" image into the new bigImage, where ImageHandler can find
 * it by tag.
 */
package com.ellavel.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixriria.R;
import com.utils.DialogUtils;

class ImageClickListener implements View.OnClickListener {

	private final Context context;
	final WbImageView owner;

	ImageClickListener(WbImageView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(final View v) {
		if (!"".equals(owner.imageUrl)) {
			// A new dialog view is inflated on each click, and the large image is loaded into it.
			owner.bigImageView = LayoutInflater.from(context).inflate(
					R.layout.bigimage_new, null);
			owner.bigImageView.setEnabled(true);
			owner.bigImage = (ImageView) owner.bigImageView.findViewById(R.id.image);
			// The context is cast to Activity, so this listener needs an Activity context.
			DialogUtils.showDialog((Activity) context, owner.bigImageView,
					R.style.dialoga);
			// Runs after bigImage is replaced, so a download result matches the dialog now on
			// screen.
			owner.loadImage(owner.bigImage, owner.imageUrl, "bmiddle_");
		}
	}
}
