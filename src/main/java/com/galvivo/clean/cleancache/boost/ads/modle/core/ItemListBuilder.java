/*
 * Turns a slot number into the list of ad cache items to show for it; buildItems picks one of a
 * few fixed recipes by slot, and the helpers append items in a fixed order, each built from the
 * slot plus two constant constructor arguments.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheItem;

import java.util.ArrayList;

/**
 * Builds the ad items to show for a given slot.
 */

public class ItemListBuilder {

    /**
     * Always returns a new list, never null; slots not listed, such as 2 or 5, fall out of the
     * switch and give an empty list. Example: slot 4 goes to addGroupItems and yields three items,
     * (4,2,3), (4,11,1), (4,3,1), in that order.
     */
    public static ArrayList<AdCacheItem> buildItems(int slot) {
        ArrayList<AdCacheItem> cache = new ArrayList<>();
        switch (slot) {
            case 1:
                addDefaultItems(cache, slot);
                break;
            case 3:
            case 9:
            case 4:
            case 6:
            case 8:
                addGroupItems(cache, slot);
                break;
            case 7:
                addItem(cache, new AdCacheItem(slot, 0, 1));
                break;
            case 10:
            case 11:
            case 12:
            case 24:
            case 14:
                addTripleItems(cache, slot);
                break;
            case 20:
            case 21:
            case 22:
                addItem(cache, new AdCacheItem(slot, 11, 1));
                break;
            case 23:
            case 46:
                addSingleItem(cache, slot);
                break;
            case 25:
            case 26:
            case 27:
            case 47:
                addItem(cache, new AdCacheItem(slot, 11, 4));
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                // Slots 28 to 32 get two items that share the third argument 2, with the one built
                // from 11 first.
                addItem(cache, new AdCacheItem(slot, 11, 2));
                addItem(cache, new AdCacheItem(slot, 3, 2));
                break;
        }
        return cache;
    }

    private static void addDefaultItems(ArrayList<AdCacheItem> cache, int slot) {
        addItem(cache, new AdCacheItem(slot, 2, 3));
        addItem(cache, new AdCacheItem(slot, 11, 1));
    }

    /**
     * The null check never fires from buildItems, which always passes its own fresh list.
     */
    private static void addItem(ArrayList<AdCacheItem> cache, AdCacheItem item) {
        if (cache != null) {
            cache.add(item);
        }
    }

    private static void addGroupItems(ArrayList<AdCacheItem> cache, int slot) {
        addItem(cache, new AdCacheItem(slot, 2, 3));
        addItem(cache, new AdCacheItem(slot, 11, 1));
        addItem(cache, new AdCacheItem(slot, 3, 1));
    }

    private static void addSingleItem(ArrayList<AdCacheItem> cache, int slot) {
        addItem(cache, new AdCacheItem(slot, 11, 1));
    }

    /**
     * Used by five slots; all three items share the third argument 4 and differ only in the
     * second.
     */
    private static void addTripleItems(ArrayList<AdCacheItem> cache, int slot) {
        addItem(cache, new AdCacheItem(slot, 11, 4));
        addItem(cache, new AdCacheItem(slot, 2, 4));
        addItem(cache, new AdCacheItem(slot, 3, 4));
    }

}
