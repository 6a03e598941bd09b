package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkStats {
    public int count = 0;
    public long selectedSize = 0;
    public long totalSize = 0;

}
