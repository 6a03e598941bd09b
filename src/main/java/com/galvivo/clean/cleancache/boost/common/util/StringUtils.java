/*
 * isEmpty treats null and zero-length strings alike as empty; whitespace counts as content.
 */
package com.galvivo.clean.cleancache.boost.common.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
