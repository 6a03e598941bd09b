package com.galvivo.clean.cleancache.boost.common.holder;

public class IntValueHolder {
    int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
