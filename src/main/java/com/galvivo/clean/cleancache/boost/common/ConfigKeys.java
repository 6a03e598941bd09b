/*
 * Holds three string constants, each decoded once at class load; the third is prefixed with the
 * application's package name.
 */
package com.galvivo.clean.cleancache.boost.common;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;

public class ConfigKeys {
    public static final String keyName = StringDecoder.decode("");
    public static final String valueName = StringDecoder.decode("");
    public static final String dataPath = AppUtils.getAppPackageName() + StringDecoder.decode("");
}
