/*
 * Holds a single PageJunk reference, read only through its getter.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkGroupHolder {
    private PageJunk page;

    public final PageJunk getPage() {
        return this.page;
    }
}
