/*
 * A View subclass that adds nothing beyond a single-Context constructor.
 */
package com.utils;

import android.content.Context;
import android.view.View;

public class Selector extends View {

	public Selector(Context context) {
		super(context);
	}

}
