package com.galvivo.clean.cleancache.boost.common.holder;

public final class LabelHolder {
    private String label;

    public LabelHolder(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
