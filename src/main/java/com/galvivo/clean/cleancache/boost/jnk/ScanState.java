/*
 * A process-wide static flag that starts false and is shared across the jnk package.
 */
package com.galvivo.clean.cleancache.boost.jnk;

final class ScanState {
    // set once the scan result has been shown
    static boolean finished = false;
}
