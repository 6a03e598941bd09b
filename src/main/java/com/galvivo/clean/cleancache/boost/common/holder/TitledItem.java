/*
 * Holds a title that starts null, is set through setTitle and is read through getTitle.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class TitledItem {
    private String title;
    private boolean selected = false;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
