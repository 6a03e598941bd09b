/*
 * An empty public class that uses the default constructor and carries no state.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public class JunkSizesChanged {
}
