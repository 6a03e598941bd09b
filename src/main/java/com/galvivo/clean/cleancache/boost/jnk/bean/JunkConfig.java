/*
 * Plain serializable record of a configuration entry's name, path, child list and display flags;
 * every field is public and set directly, with inline defaults.
 */
package com.galvivo.clean.cleancache.boost.jnk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkConfig implements Serializable {
    public boolean checked;
    public String name;
    public String path;
    public boolean enabled = true;
    public boolean hidden = false;
    public boolean visible = true;
    public ArrayList children;
    public boolean expanded = false;
    public boolean selectable = true;
    public boolean dirty = false;
    public boolean ignored = false;
}
