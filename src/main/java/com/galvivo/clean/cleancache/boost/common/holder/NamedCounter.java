package com.galvivo.clean.cleancache.boost.common.holder;

public class NamedCounter {
    private String label = "";
    public int count = 0;

    public NamedCounter(String str) {
        this.label = str;
    }

    public String getLabel() {
        return this.label;
    }
}
