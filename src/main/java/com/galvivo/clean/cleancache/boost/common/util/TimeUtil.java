/*
 * Splits a duration in milliseconds into whole hours and leftover minutes.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.text.format.DateUtils;

/**
 * 描述：时间业务转换工具
 */
public class TimeUtil {
    public static long[] toHoursAndMinutes(long millis) {
        // The minute figure is rounded up by adding one: 5,400,000 ms gives {1, 31}.
        return new long[]{millis / DateUtils.HOUR_IN_MILLIS, (((millis % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS) + 1)};
    }

}
