package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.Date;

/**
 * 描述：设置首选项
 */
public class SettingsPrefs {

    /**
     * 查询整型设置
     * @param context 上下文
     * @return 设置值
     */
    public static int getIntPref(Context context) {
        return getPrefs(context).getInt(StringDecoder.decode(""), 0);
    }

    /**
     * 保存整型设置
     * @param context 上下文
     * @param value 设置值
     */
    public static void setIntPref(Context context, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(StringDecoder.decode(""), value);
        editor.commit();
    }

    /**
     * 查询保存的时间戳
     * @param context 上下文
     * @return 时间戳
     */
    public static long getLongPref(Context context) {
        return getPrefs(context).getLong(StringDecoder.decode(""), 0L);
    }

    /**
     * 获取Share-Preferences实例
     * @param context 上下文
     * @return 实例首选项
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * 获取编辑器实例
     * @param context 上下文
     * @return 编辑器实例
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * 判断是否从未记录或距上次记录已满三天
     * @param context 上下文
     * @return 是否已过期
     */
    public static boolean isExpired(Context context) {
        return getLongPref(context) == 0 || (new Date().getTime() - getLongPref(context)) >= 259200000L;
    }
}
