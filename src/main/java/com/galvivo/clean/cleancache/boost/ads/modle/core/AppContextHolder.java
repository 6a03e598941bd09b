/*
 * Shared static holders: the application Context, null until SdkInitializer.initialize sets it,
 * and one decoded text.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class AppContextHolder {

    public static Context appContext = null;

    public static final String placeholderText = StringDecoder.decode("");

}
