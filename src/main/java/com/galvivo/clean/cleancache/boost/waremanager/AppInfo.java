/*
 * Holds what the app manager keeps for one installed package: label, icon, package and version
 * names, uid, user or system origin, whether it is movable, and a combined size. collectPackages
 * fills it on a worker thread, and a stats callback may set cacheSize later while holding a lock
 * on the instance.
 */
package com.galvivo.clean.cleancache.boost.waremanager;

import android.graphics.drawable.Drawable;

/**
 * 名称：用户应用信息
 */
public class AppInfo {

    private Drawable icon;
    private String name;
    private String packageName;
    private String versionName;
    private boolean movable;
    private boolean userApp;
    private int uid;

    /**
     * Sum of cache, code and data bytes; it stays 0 until the stats callback sets it.
     */
    private long cacheSize;

    public long getCacheSize() {
        return cacheSize;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUserApp(boolean flag) {
        userApp = flag;
    }

    public String getName() {
        return name;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isMovable() {
        return movable;
    }
}
