/*
 * Static helper holding one text test, in which trim() makes whitespace-only text count as empty.
 */
package com.symetor.mominkahathyar.utils;

public class CommonObjects {

	/**
	 * True for null, empty or blank text.
	 */
	public static boolean testEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
