/*
 * Picks a level from the byte count and divides by 1024 that many times, so KB is the smallest
 * unit: 512 bytes shows as 0.50KB. 3,145,728 bytes is level 2; dividing twice gives 3.00, shown as
 * 3.00MB.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import java.util.Locale;

/**
 * 把字节数换成 KB(1)/MB(2)/GB(3) 中合适的单位显示
 */
public final class SizeFormatter {
    private static final String[] UNITS = new String[]{"KB", "MB", "GB"};

    public static int getUnitLevel(int size) {
        return getUnitLevel((long) size);
    }

    private static int getUnitLevel(long size) {
        if (size >= 1024L * 1024 * 1024) {
            return 3;
        }
        if (size >= 1024L * 1024) {
            return 2;
        }
        return 1;
    }

    public static String formatSize(int size) {
        return formatSize((long) size);
    }

    private static String formatSize(long size) {
        double value = size;
        for (int level = getUnitLevel(size); level > 0; level--) {
            value /= 1024.0;
        }
        return String.format(Locale.US, "%.2f", value);
    }

    public static String toDisplayValue(long size) {
        // UNITS is indexed by level minus one, so levels 1 to 3 map to KB, MB and GB.
        return formatSize(size) + UNITS[getUnitLevel(size) - 1];
    }
}
