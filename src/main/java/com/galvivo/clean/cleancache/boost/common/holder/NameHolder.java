package com.galvivo.clean.cleancache.boost.common.holder;

public class NameHolder {
    private String text = "";

    public NameHolder(String str) {
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }
}
