/*
 * Holds one text string set by the constructor and read back through getText.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class NameHolder {
    private String text = "";

    public NameHolder(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
