/*
 * Junk node with an extra list that starts empty; MergingJunkGroup stores in it the titles already
 * merged into a category-5 entry.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JunkChildren extends BaseJunk implements Serializable {
    List items = null;

    public JunkChildren() {

        items = new ArrayList();
    }

    public final List getItems() {
        return items;
    }
}
