/*
 * Two public ints set by the constructor and freely writable by callers afterwards.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
