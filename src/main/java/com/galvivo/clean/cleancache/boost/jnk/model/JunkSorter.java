package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkSorter {

    public JunkSorter() {
    }

}
