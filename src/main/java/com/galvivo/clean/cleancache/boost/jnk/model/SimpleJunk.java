/*
 * BaseJunk subtype that adds no fields or behaviour of its own.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.io.Serializable;

public final class SimpleJunk extends BaseJunk implements Serializable {

    public SimpleJunk() {

    }

}
