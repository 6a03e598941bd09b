/*
 * Groups two lists, a set and an int mode supplied together by the constructor.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListBundle {
    public static int allList = 1;
    public static int patchList = 2;
    private int mode = 0;
    private List items = new ArrayList();
    private List entries = new ArrayList();
    private Set tags = new HashSet();

    /**
     * The given references are stored directly, replacing the empty defaults, so later changes by
     * the caller show through here.
     */
    public ListBundle(List entries, Set tags, List items, int mode) {
        this.entries = entries;
        this.tags = tags;
        this.items = items;
        this.mode = mode;
    }
}
