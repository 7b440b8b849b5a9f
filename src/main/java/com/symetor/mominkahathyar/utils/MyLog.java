/*
 * Static wrapper around Log.e, gated on the generated BuildConfig.DEBUG constant for each build
 * type.
 */
package com.symetor.mominkahathyar.utils;

import android.util.Log;

import com.symetor.mominkahathyar.BuildConfig;

/**
 * Logs only in debug builds.
 */
public class MyLog {

	public static void e(String tag, String message) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, message);
		}
	}
}
