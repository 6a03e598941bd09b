/*
 * Pairs a junk node with an integer index, both set through setters; the index starts at zero and
 * the junk reference at null.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkSlot {
    private int index = 0;

    private BaseJunk junk;

    public JunkSlot() {
    }

    public final BaseJunk getJunk() {
        return junk;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setJunk(BaseJunk junk) {
        this.junk = junk;
    }

    public final int getIndex() {
        return index;
    }

}
