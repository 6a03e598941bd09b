/*
 * Describes a change by name, path, label and an action code, with actionPatch, actionJunk and
 * actionPackage as the codes 1 to 3. Its fields are only read, so they start as null or 0.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class WhitelistChange {
    public static int actionPatch = 1;
    public static int actionJunk = 2;
    public static int actionPackage = 3;
    private String name;
    private int action;
    private String path;
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getAction() {
        return this.action;
    }

    public final String getName() {
        return this.name;
    }
}
