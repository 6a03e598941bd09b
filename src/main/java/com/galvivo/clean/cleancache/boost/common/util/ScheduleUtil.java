package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

/**
 * 描述：计划程序工具
 */

public class ScheduleUtil {

    public static double getStoredValue(Context context) {
        double d = 0.0d;
        if (!PrefsUtil.getPrefs(context).contains(StringDecoder.decode("")) || StringDecoder.decode("").equals(PrefsUtil.getPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")))) {
            Object batteryManager = null;
            String str = StringDecoder.decode("");


            try {
                Class ctorClass = Class.forName(str);
                batteryManager = ctorClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class methodClass = null;
            String str2 = StringDecoder.decode("");

            try {
                methodClass = Class.forName(str2);
                d = (Double) methodClass.getMethod(StringDecoder.decode(""), String.class).invoke(batteryManager, StringDecoder.decode(""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return d;
        }

        try {
            d = Double.parseDouble(PrefsUtil.getPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")));
            return d;
        } catch (Exception e3) {
            PrefsUtil.getPrefs(context).edit().remove(StringDecoder.decode("")).commit();
            Object obj = null;
            String str3 = StringDecoder.decode("");


            try {
                Class ctorClass = Class.forName(str3);
                obj = ctorClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            Class aClass;
            String str4 = StringDecoder.decode("");

            try {
                aClass = Class.forName(str4);
                d = (Double) aClass.getMethod(StringDecoder.decode(""), String.class).invoke(obj, StringDecoder.decode(""));
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }

        return d;
    }

    public static long getDelayByRate(PowerApplication powerApplication) {
        double stored = getStoredValue(powerApplication);
        long delay;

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

        return (z ? 9000000 : 14400000) / 100;
    }

}
