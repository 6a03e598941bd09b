/*
 * Plain serializable holder of one app's version code, package name, class name and label.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import java.io.Serializable;

/**
 * 描述：应用信息记录
 */

public final class AppInfoRecord implements Serializable {

    public int versionCode = 0;
    public String packageName;
    public String className;
    public String label;

}
