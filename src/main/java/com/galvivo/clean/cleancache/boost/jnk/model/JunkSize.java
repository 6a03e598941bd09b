/*
 * Wraps a single long size value set at construction.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public class JunkSize {

    public long size;

    public JunkSize(long size) {
        this.size = size;
    }
}
