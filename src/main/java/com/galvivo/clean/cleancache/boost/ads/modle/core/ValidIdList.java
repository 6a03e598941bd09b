package com.galvivo.clean.cleancache.boost.ads.modle.core;

import java.util.ArrayList;

public class ValidIdList {

    private static final ArrayList<Integer> validIds = new ArrayList<>();

    public static boolean containsId(int id) {
        if (validIds.size() == 0) {
            validIds.add(28);
            validIds.add(29);
            validIds.add(30);
            validIds.add(31);
            validIds.add(32);
        }
        return validIds.contains(id);
    }

}
