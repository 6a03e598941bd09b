/*
 * Mutable holder for one boolean, false until setEnabled is called with true.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class FlagHolder {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
