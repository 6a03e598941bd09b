/*
 * Pairs a label fixed at construction with a public count that starts at zero and callers change
 * directly.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class NamedCounter {
    private String label = "";
    public int count = 0;

    public NamedCounter(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
