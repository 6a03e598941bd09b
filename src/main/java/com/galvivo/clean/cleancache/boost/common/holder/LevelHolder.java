package com.galvivo.clean.cleancache.boost.common.holder;

public class LevelHolder {
    int level;
    int limit;

    public LevelHolder(int i) {
        this.limit = i;
    }

    public final void setLevel(int i) {
        this.level = i;
    }
}
