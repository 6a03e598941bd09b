/*
 * Wraps one ScanJunkItem passed to the constructor; getItem returns that same reference and no
 * setter exists.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;

public final class JunkItemHolder {
    private ScanJunkItem item = null;

    public JunkItemHolder(ScanJunkItem junkItem) {
        this.item = junkItem;
    }

    public final ScanJunkItem getItem() {
        return this.item;
    }
}
