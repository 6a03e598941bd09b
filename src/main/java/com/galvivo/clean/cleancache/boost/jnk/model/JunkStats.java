/*
 * Holds a title resource id with selected and total sizes, all starting at zero.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public final class JunkStats {
    public int titleRes = 0;
    public long selectedSize = 0;
    public long totalSize = 0;

}
