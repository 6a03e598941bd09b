/*
 * Wraps one int that is set once in the constructor; its getter is final.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class ScanStepHolder {
    int value;

    public ScanStepHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
