/*
 * Holds one label string fixed at construction and read back through getLabel.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public final class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
