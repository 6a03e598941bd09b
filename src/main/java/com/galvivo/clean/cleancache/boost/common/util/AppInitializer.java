/*
 * init has an empty body, so a call to it changes no state.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;

/**
 * PowerApplication.onCreate already sets up the app itself; nothing else is left to start here.
 */
public class AppInitializer {

    public static void init(PowerApplication application) {
    }
}
