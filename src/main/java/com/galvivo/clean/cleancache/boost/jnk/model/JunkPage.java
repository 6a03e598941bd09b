/*
 * Describes one entry listed under a page: size, icon, names and flags. For grouped entries it
 * also has a sub-item list, which stays null until initSubItems creates it.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkPage implements Serializable {

    public long size;
    public Bitmap icon;
    public String name;
    public String packageName;
    public String pkg;
    public String extra;

    public boolean isApp;
    public boolean isSystem;

    public boolean isGroup = false;
    public List subItems = null;

    public JunkPage() {

        extra = "";
    }

    public final void initSubItems() {
        subItems = new ArrayList();
    }
}
