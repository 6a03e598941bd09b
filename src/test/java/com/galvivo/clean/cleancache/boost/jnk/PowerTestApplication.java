/*
 * Runs the app's own PowerApplication.onCreate for tests that need its setup, and lets the
 * NullPointerException it ends with pass.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;

/**
 * The manifest's application as far as it starts here: PowerApplication.onCreate stops at the hidden service name
 * of AppUtils.getCurrentProcessName (AppUtils:330), after it has set instance and appContext, which the junk and
 * boost screens use.
 */
public class PowerTestApplication extends PowerApplication {
    @Override
    public void onCreate() {
        // Only a NullPointerException is caught; any other exception from super.onCreate still
        // fails the run.
        try {
            super.onCreate();
        } catch (NullPointerException e) {
            // AppUtils:330, getSystemService("")
        }
    }
}
