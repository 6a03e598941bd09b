/*
 * Exposes a static list kind, which is 0 until changed, next to the codes allList (1) and
 * patchList (2).
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class WhitelistQuery {
    private static int listKind = 0;
    public static int allList = 1;
    public static int patchList = 2;

    public static int getListKind() {
        return listKind;
    }
}
