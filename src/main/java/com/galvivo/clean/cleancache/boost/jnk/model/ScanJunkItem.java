/*
 * Serializable record of one scanned junk entry: category, size, package, label, path, title,
 * flags, and optional sets and lists used during merging. The constructor stores the given values
 * and seeds pages with one app JunkPage. That page takes the last bitmap argument as its icon, the
 * label as its name and the title as its package name.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ScanJunkItem implements Serializable {

    public int category;
    public Bitmap bitmap;
    public long size;
    public String pkgName;
    public int flags;
    public boolean system;
    public String label;
    public String filePath;
    public boolean locked;
    public int count;
    public String title;
    public int level = 1;
    public String summary = "";
    public int state = 0;
    public boolean hidden = false;
    public String description = "";
    public boolean expandable = false;
    public Drawable icon;
    public boolean grouped = false;
    public List<RunningProcessBean> processes;
    public boolean checked;

    public List pages;

    public Set ids;
    /**
     * MergingJunkGroup reads paths, which must be non-null on a state-4 entry when a child with
     * paths merges into it.
     */
    public Set paths;
    public Set keys;
    public Set labels;
    public Set tags;

    public ScanJunkItem(int category, Bitmap bitmap, long size, String pkgName,
                      int flags, boolean system, String label, String filePath,
                      String title, Bitmap icon) {
        this.category = category;
        this.bitmap = bitmap;
        this.size = size;
        this.pkgName = pkgName;
        this.flags = flags;
        this.system = system;
        this.label = label;
        this.filePath = filePath;
        this.locked = false;
        this.count = 0;
        this.title = title;
        this.pages = new ArrayList();

        JunkPage page = new JunkPage();
        page.icon = icon;
        page.isApp = true;
        page.name = label;
        page.packageName = this.title;
        this.pages.add(page);
    }

    /**
     * Groups by package name alone. This item's pkgName must be non-null, or equals throws; a null
     * pkgName on the other item just gives false.
     */
    public final boolean isSameGroup(ScanJunkItem other) {
        boolean same = false;
        if (this.pkgName.equals(other.pkgName)) {
            same = true;
        }
        return same;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + pkgName
                + StringDecoder.decode("") + filePath
                + StringDecoder.decode("") + label
                + StringDecoder.decode("") + title
                + StringDecoder.decode("") + category
                + StringDecoder.decode("") + size
                + StringDecoder.decode("");

    }
}
