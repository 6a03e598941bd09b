/*
 * Computes scheduling delays from a double value. The value comes from preferences, or else from a
 * reflectively loaded class. getStoredValue parses the stored string when one is usable.
 * Otherwise, or when parsing fails, it builds an object from a decoded class name with a Context
 * constructor and calls a decoded String-argument method on it. getDelayByRate maps that value
 * onto three delay bands.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

/**
 * 描述：计划程序工具
 */

public class ScheduleUtil {

    public static double getStoredValue(Context context) {
        double value = 0.0d;
        // The reflective path is taken when the key is absent or holds the decoded default string.
        if (!PrefsUtil.getPrefs(context).contains(StringDecoder.decode("")) || StringDecoder.decode("").equals(PrefsUtil.getPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")))) {
            Object batteryManager = null;
            String className = StringDecoder.decode("");


            try {
                Class ctorClass = Class.forName(className);
                // If construction fails, batteryManager stays null, and the invoke below then
                // fails and is caught, leaving value at 0.0.
                batteryManager = ctorClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class methodClass = null;
            String methodClassName = StringDecoder.decode("");

            try {
                methodClass = Class.forName(methodClassName);
                // The result is unboxed as a Double, so a method returning any other type is
                // caught like any other failure.
                value = (Double) methodClass.getMethod(StringDecoder.decode(""), String.class).invoke(batteryManager, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

        try {
            value = Double.parseDouble(PrefsUtil.getPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")));
            return value;
        } catch (Exception parseError) {
            // An unparseable entry is removed before the reflective lookup. Later calls then take
            // the first branch instead of failing to parse again.
            PrefsUtil.getPrefs(context).edit().remove(StringDecoder.decode("")).commit();
            Object batteryManager = null;
            String className = StringDecoder.decode("");


            try {
                Class ctorClass = Class.forName(className);
                batteryManager = ctorClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class methodClass;
            String methodClassName = StringDecoder.decode("");

            try {
                methodClass = Class.forName(methodClassName);
                value = (Double) methodClass.getMethod(StringDecoder.decode(""), String.class).invoke(batteryManager, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static long getDelayByRate(PowerApplication powerApplication) {
        double stored = getStoredValue(powerApplication);
        long delay;

        // With a stored value of 4000 the middle band applies: 129,600,000 / 100 = 1,296,000 ms. A
        // failed lookup gives 0.0 and so the lowest band: 936,000 ms.
        if (stored < 3000.0d) {
            delay = 93600000L;
        } else if (stored < 4500.0d) {
            delay = 129600000L;
        } else {
            delay = 216000000L;
        }
        return delay / 100;
    }

    public static long getDelayByState(boolean z) {

        // true gives 90,000 ms and false gives 144,000 ms.
        return (z ? 9000000 : 14400000) / 100;
    }

}
