package com.galvivo.clean.cleancache.boost.common.util;

import android.text.format.DateUtils;

/**
 * 描述：时间业务转换工具
 */
public class TimeUtil {
    public static long[] toHoursAndMinutes(long j) {
        return new long[]{j / 3600000, (((j % 3600000) / DateUtils.MINUTE_IN_MILLIS) + 1)};
    }

}
