package com.galvivo.clean.cleancache.boost.common.holder;

public class IntHolder {
    int value;

    public IntHolder(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
