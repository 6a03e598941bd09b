/*
 * Junk node holding a list of items. addItem always appends to items, and also appends to pending
 * while collecting is true; collecting starts false.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkList extends BaseJunk implements Serializable {
    List items;
    boolean collecting = false; // 为 true 时新增的 item 同时加入 pending
    List pending;

    public JunkList() {
        items = new ArrayList();
        pending = new ArrayList();
    }

    public List getItems() {
        return items;
    }

    public void addItem(Object item) {
        items.add(item);
        if (collecting)
            pending.add(item);
    }
}
