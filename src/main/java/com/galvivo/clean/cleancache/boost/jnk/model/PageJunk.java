/*
 * JunkList whose items are JunkPage entries added through addPage; MergingJunkGroup builds and
 * fills these groups.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.io.Serializable;

public final class PageJunk extends JunkList implements Serializable {

    public PageJunk() {
    }

    public final void addPage(JunkPage page) {
        super.addItem(page);
    }

}
