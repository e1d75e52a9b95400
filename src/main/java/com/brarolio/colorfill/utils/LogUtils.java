package com.brarolio.colorfill.utils;

import android.util.Log;

import com.brarolio.colorfill.BuildConfig;

/**
 * Debug log of the app; silent unless the build is a debug build.
 */
public class LogUtils {
	private static boolean enabled = false;

	/**
	 * Until this runs, every log call is dropped, because enabled starts false.
	 */
	public static void init() {
		enabled = BuildConfig.DEBUG;
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
