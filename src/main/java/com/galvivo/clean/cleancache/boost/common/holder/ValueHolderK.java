package com.galvivo.clean.cleancache.boost.common.holder;

public class ValueHolderK {
    String value;

    public String getValue() {
        return this.value;
    }
}
