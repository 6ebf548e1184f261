/*
 * Callback with a single no-argument action that returns nothing.
 */
package com.utils;

public interface ActionCallback {
	public void onAction();
}
