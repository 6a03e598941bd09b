/*
 * Keeps a limit given at construction and a level changed through setLevel; both fields are
 * package-private.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class LevelHolder {
    int level;
    int limit;

    public LevelHolder(int limit) {
        this.limit = limit;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
