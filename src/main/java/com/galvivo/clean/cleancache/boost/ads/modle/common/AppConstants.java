/*
 * Three endpoint strings resolved once, at class load, through StringDecoder; statsUrl is prefixed
 * with the app's package name.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.common;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;

public class AppConstants {
    public static final String apiUrl= StringDecoder.decode("");
    public static final String statsUrl= AppUtils.getAppPackageName()+StringDecoder.decode("");
    public static final String reportUrl= StringDecoder.decode("");
}
