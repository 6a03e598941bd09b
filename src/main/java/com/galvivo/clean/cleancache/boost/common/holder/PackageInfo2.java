package com.galvivo.clean.cleancache.boost.common.holder;

public class PackageInfo2 {
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    private String name;
    private int count;
    private String path;
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }
}
