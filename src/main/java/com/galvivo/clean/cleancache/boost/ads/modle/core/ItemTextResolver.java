/*
 * Picks a display string for an ad cache item in two steps: resolveText branches on the item's
 * adType, then a per-type helper branches on its slot. Six adType values (2, 3, 8, 9, 11, 14) have
 * helpers; any other type, and any slot a helper does not list, yields null, so callers must
 * handle a null result. The helpers share no state, and each call is independent.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheItem;

/**
 * Resolves the display text of an ad item from its type and slot.
 */

public class ItemTextResolver {

    /**
     * Reads item.adType without a null check, so a null item throws NullPointerException. Example:
     * adType 8 with slot 24 reaches textForTypeEight's branch for 10 and 24; adType 8 with slot 28
     * falls to that helper's default and returns null; adType 5 returns null without looking at
     * the slot.
     */
    public static String resolveText(AdCacheItem item) {
        final int type = item.adType;
        String text;
        switch (type) {
            case 2:
                text = textForTypeTwo(item);
                break;
            case 3:
                text = textForTypeThree(item);
                break;
            case 8:
                text = textForTypeEight(item);
                break;
            case 9:
                text = textForTypeNine(item);
                break;
            case 11:
                text = textForTypeEleven(item);
                break;
            case 14:
                text = textForTypeFourteen(item);
                break;
            default:
                text = null;
                break;
        }

        return text;
    }

    /**
     * Lists the widest slot set of the helpers: 1, 3, 4, 6 through 12, 14, 20 through 32, 46 and
     * 47. Several slots share one branch, for example 11, 12 and 14, and only slots outside this
     * set give null.
     */
    private static String textForTypeEleven(AdCacheItem item) {
        String text;
        switch (item.slot) {
            case 1:
                text = "";
                break;
            case 3:
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
                text = "";
                break;
            case 11:
            case 12:
            case 14:
                text = "";
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 46:
                text = "";
                break;
            case 24:
            case 25:
            case 26:
                text = "";
                break;
            case 27:
            case 47:
                text = "";
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Returns the same string for every item, whatever its slot or source, and never returns null.
     */
    private static String textForTypeFourteen(AdCacheItem item) {
        if (item.source == 4) {
        }
        return "";
    }

    /**
     * Covers slots 1, 3, 4, 6 to 12, 14, 20 to 23 and 25 to 32, so slots 24, 46 and 47 return null
     * here. Slots 3 and 20 to 22 share a branch, as do 7, 23 and 28 to 32.
     */
    private static String textForTypeThree(AdCacheItem item) {
        String text;
        switch (item.slot) {
            case 1:
                text = "";
                break;
            case 3:
            case 20:
            case 21:
            case 22:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 25:
            case 26:
            case 27:
                text = "";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Covers only slots 1, 3, 4, 6 to 12, 23 and 24; any other slot, including 14, 20 to 22 and 25
     * to 32, returns null.
     */
    private static String textForTypeNine(AdCacheItem item) {
        String text;
        switch (item.slot) {
            case 1:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 23:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 11:
            case 12:
            case 24:
                text = "";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Covers every slot textForTypeEleven does except 46 and 47, which return null here; slot 10
     * shares a branch with 20 to 22 and 24 to 27, while 12 has its own.
     */
    private static String textForTypeTwo(AdCacheItem item) {
        String text;
        switch (item.slot) {
            case 1:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 23:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
                text = "";
                break;
            case 11:
            case 14:
                text = "";
                break;
            case 12:
                text = "";
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Has the narrowest slot set of the switch-based helpers: 1, 3, 4, 6 to 10, 23 and 24. Slots
     * 11, 12, 14, 20 to 22, 25 to 32, 46 and 47 return null.
     */
    private static String textForTypeEight(AdCacheItem item) {
        String text;
        switch (item.slot) {
            case 1:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 23:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 24:
                text = "";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

}
