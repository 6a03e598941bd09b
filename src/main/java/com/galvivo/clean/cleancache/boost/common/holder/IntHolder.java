package com.galvivo.clean.cleancache.boost.common.holder;

public class IntHolder {
    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
