/*
 * Checks the SizeFormatter conversions, which step by 1024. getUnitLevel gives the largest unit a
 * byte count reaches, formatSize gives the number in that unit with two decimals, and
 * toDisplayValue appends the unit text. Below 1 KB the level is still 1, so 512 bytes gives
 * "0.50". 1536 KB gives level 2 and "1.50".
 */
package com.galvivo.clean.cleancache.boost.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatterTest {

    @Test
    public void bytesShowInTheLargestUnitThatFits() {
        // levels 1, 2, 3 are KB, MB, GB (ClnSepstActivity.updateMemoryText picks the unit text by them)
        assertEquals(1, SizeFormatter.getUnitLevel(512));
        assertEquals(2, SizeFormatter.getUnitLevel(5 * 1024 * 1024));
        assertEquals(3, SizeFormatter.getUnitLevel(1024 * 1024 * 1024));
        assertEquals("0.50", SizeFormatter.formatSize(512));
        assertEquals("1.50", SizeFormatter.formatSize(1536 * 1024));
        assertEquals("1023.00KB", SizeFormatter.toDisplayValue(1023 * 1024L));
        assertEquals("3.00GB", SizeFormatter.toDisplayValue(3L * 1024 * 1024 * 1024));
    }
}
