package com.galvivo.clean.cleancache.boost.common.holder;

public class IntValueHolder {
    int value;

    public IntValueHolder(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
