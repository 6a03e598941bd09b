/*
 * Wraps android.util.Log so that every call passes through one isLoggable check before writing.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.common;

import android.util.Log;

public class Logger {

	public static void logError(String tag, String msg) {
		if (isLoggable()) {
			Log.e(tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (isLoggable()) {
			android.util.Log.w(tag, msg);
		}
	}
	
	public static void logWarning(String tag, String msg) {
		if (isLoggable()) {
			android.util.Log.w(tag, msg);
		}
	}
	
	/**
	 * Each logging method checks this first; because it returns false, none of them writes
	 * anything, and changing it turns all three on together.
	 */
	private static boolean isLoggable() {
		return false;
	}
}
