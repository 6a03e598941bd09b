/*
 * Keeps a counter for each preferences name and uses it to number stored paths. writeCachePath
 * takes the next number from addTimes, makes a directory under StoragePaths.primaryDir that ends
 * in the same name, and saves the path under that number as its key. isCachePath separately tests
 * a path's suffix.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.File;

public final class CacheStorageUtils {

	/**
	 * Returns the stored counter and increments it.
	 */
	public static int addTimes(Context context, String fileNameString) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(fileNameString,
				Context.MODE_MULTI_PROCESS);
		
		// The counter is 0 when the key is absent. commit writes synchronously, so successive
		// calls return 0, then 1, then 2.
		int times = sharedPreferences.getInt(StringDecoder.decode(""), 0);
		sharedPreferences.edit().putInt(StringDecoder.decode(""), times + 1).commit();
		return times;
	}

	/**
	 * Confirm known extensions
	 */
	public static boolean isCachePath(String canonicalLogPath) {
		// Only the path is lowercased before each suffix test. A null path throws
		// NullPointerException.
		return canonicalLogPath.toLowerCase().endsWith(StringDecoder.decode(""))
				|| canonicalLogPath.toLowerCase().endsWith(StringDecoder.decode(""))
				|| canonicalLogPath.toLowerCase().endsWith(StringDecoder.decode(""))
				|| canonicalLogPath.toLowerCase().endsWith(StringDecoder.decode(""));
	}

	
	
	/**
	 * Records the path under the next counter value and creates its directory.
	 */
	public static boolean writeCachePath(Context context, String logPath) {
		new File(logPath);
		String fileNameString = PackageUtil.getCurrentDate();
		int times = addTimes(context, fileNameString);

		String logDirString = StoragePaths.primaryDir
				+ StringDecoder.decode("") + File.separator
				+ fileNameString;

		String logNameString = logDirString + File.separator
				+ StringDecoder.decode("") + times;

		File logDirFile = new File(logDirString);
		if (!logDirFile.exists()) {
			logDirFile.mkdirs();
		}

		// The key is the value from before the increment, so the first path under a name is stored
		// at "0" and the next at "1". A failed mkdirs does not stop this, and the method returns
		// true in every case.
		context.getSharedPreferences(fileNameString,
				Context.MODE_MULTI_PROCESS).edit()
				.putString(String.valueOf(times), logPath).commit();
		return true;
	}
}
