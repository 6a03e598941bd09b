/*
 * Sends debug messages to Logcat under the tag "LogUtil", the class's simple name.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = LogUtil.class.getSimpleName();

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
