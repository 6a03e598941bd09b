/*
 * A final fieldless class whose instances hold no data, so the type alone is the signal.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

public final class BoostManagerReady {

    public BoostManagerReady() {
    }
}
