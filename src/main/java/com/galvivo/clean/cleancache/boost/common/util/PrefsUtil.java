/*
 * Gives access to one private SharedPreferences file whose name comes from StringDecoder. The
 * lookup runs under the PrefsUtil class lock.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

/**
 * 描述：首选项工具
 */

public class PrefsUtil {


    /**
     * 包装APP首选项
     * @param context 上下文
     * @return 首选项
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences prefs;
        // This re-enters the lock the static synchronized method already holds on PrefsUtil.class,
        // so the inner block adds no further exclusion.
        synchronized (PrefsUtil.class) {
            prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
