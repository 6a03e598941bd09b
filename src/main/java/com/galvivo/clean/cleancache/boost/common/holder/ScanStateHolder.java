/*
 * Wraps one int that is set at construction and only read afterwards.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class ScanStateHolder {
    int value;

    public ScanStateHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
