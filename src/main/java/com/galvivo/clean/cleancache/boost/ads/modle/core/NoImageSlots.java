/*
 * Answers whether an ad slot number is one of a fixed set, 28 through 32, which is filled on the
 * first call.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

import java.util.ArrayList;

public class NoImageSlots {

    private static final ArrayList<Integer> slots = new ArrayList<>();

    public static boolean contains(int slot) {
        if (slots.size() == 0) {
            slots.add(28);
            slots.add(29);
            slots.add(30);
            slots.add(31);
            slots.add(32);
        }
        return slots.contains(slot);
    }

}
