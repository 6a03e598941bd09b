package com.galvivo.clean.cleancache.boost.common.holder;

import com.galvivo.clean.cleancache.boost.jnk.model.JunkItem;

public final class JunkItemHolder {
    private JunkItem item = null;

    public JunkItemHolder(JunkItem junkItem) {
        this.item = junkItem;
    }

    public final JunkItem getItem() {
        return this.item;
    }
}
