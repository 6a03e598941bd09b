/*
 * Stores a title string through a setter; this class has no method that reads it back.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkTitle {
    private String title;

    public JunkTitle() {
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
