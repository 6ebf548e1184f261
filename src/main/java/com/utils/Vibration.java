package com.utils;

/**
 * How long the settings screen vibrates, in milliseconds.
 */
public class Vibration {
	public static long duration = 100L;
}
