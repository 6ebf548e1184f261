/*
 * Callback with no arguments, stored by ImageDetailViewPager through its getter and setter.
 */
package com.ellavel.view;

public interface LongPressListener {

	public void onLongPress();
}
