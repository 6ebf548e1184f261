package com.ellavel.ads;

/**
 * A popup ad's settings from its page title: height in pixels, the side it slides in from (show
 * 1 to 4), its position and how long it stays, in milliseconds.
 */
public class AdSettings {
	int height;
	int show;
	int pos;
	int times;
}
