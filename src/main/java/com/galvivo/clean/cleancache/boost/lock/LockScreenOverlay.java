/*
 * Holds one mutable static flag that LockStateHelper and LockManager write and that starts false.
 */
package com.galvivo.clean.cleancache.boost.lock;

/**
 * While the app's lock is shown, no unlock clean or unlock tip comes up.
 */
public class LockScreenOverlay {

    public static boolean lockShown = false;
}
