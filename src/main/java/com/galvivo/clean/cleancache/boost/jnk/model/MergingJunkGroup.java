/*
 * Collects scanned junk entries, folds duplicates together, and keeps a running total in the
 * JunkStats object, which must be set as this group's data before any add. Every child's data is
 * cast to ScanJunkItem. addJunk decides by category whether a child duplicates an existing entry,
 * addPageGroup merges page entries into PageJunk groups that share a package name, and insertJunk
 * adds without any check. getSelectedSize and getTotalSize recompute sizes from the entries
 * themselves.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 合并重复项的垃圾分组，大小统计记在 JunkStats 中
 */
public final class MergingJunkGroup extends JunkGroup {
    public MergingJunkGroup() {

    }

    /**
     * Stops at the first duplicate found. A child that matches nothing is counted into the total
     * and appended, and with an empty group the first child is always added.
     */
    @Override
    public final void addJunk(BaseJunk childJunk) {
        boolean merged = false;
        Iterator<BaseJunk> iterator = junks.iterator();

        while (iterator.hasNext()) {
            final BaseJunk currentJunk = iterator.next();

            // Category 1 matches on equal non-empty titles and drops the newcomer uncounted; for
            // example, title A of size 10 followed by title A of size 20 leaves the total at 10.
            if (((ScanJunkItem) childJunk.getData()).category == 1) {
                if (!TextUtils.isEmpty(((ScanJunkItem) currentJunk.getData()).title)
                        && !TextUtils.isEmpty(((ScanJunkItem) childJunk.getData()).title)
                        && ((ScanJunkItem) currentJunk.getData()).title
                                .equals(((ScanJunkItem) childJunk.getData()).title)) {

                    merged = true;
                    break;
                }
            } else if (((ScanJunkItem) childJunk.getData()).category == 5) { // 针对可包含子项的Item的合并
                if (!TextUtils.isEmpty(((ScanJunkItem) childJunk.getData()).title)
                        && ((ScanJunkItem) childJunk.getData()).filePath != null
                        && ((ScanJunkItem) currentJunk.getData()).filePath != null
                        && ((ScanJunkItem) currentJunk.getData()).filePath
                                .equals(((ScanJunkItem) childJunk.getData()).filePath)) {

                    merged = true;

                    JunkChildren childrenJunk = (JunkChildren) currentJunk;
                    List titles = childrenJunk.getItems();

                    // Each new title adds its size once, but the first entry's own title is never
                    // recorded. For example, path P with title a and size 5, added three times,
                    // gives 5, then 10, and the third add is ignored.
                    if (!titles.contains(((ScanJunkItem) childJunk.getData()).title)) {
                        ((ScanJunkItem) currentJunk.getData()).size += ((ScanJunkItem) childJunk.getData()).size;
                        ((JunkStats) getData()).totalSize += ((ScanJunkItem) childJunk.getData()).size;
                        titles.add(((ScanJunkItem) childJunk.getData()).title);
                    }
                    break;
                }
            } else {
                // Other categories with a package name merge on an equal package name and are
                // dropped uncounted.
                if (((ScanJunkItem) childJunk.getData()).pkgName != null) // 按包名合并
                {
                    if (!((ScanJunkItem) childJunk.getData()).pkgName
                            .equals(((ScanJunkItem) currentJunk.getData()).pkgName)) {

                    } else {
                        merged = true;
                        break;
                    }
                } else if (((ScanJunkItem) childJunk.getData()).filePath != null
                        && ((ScanJunkItem) childJunk.getData()).filePath
                            .equals(((ScanJunkItem) currentJunk.getData()).filePath)) {

                    // Only a state-4 entry absorbs the child's paths, and only if they add
                    // something new; the child's full size then goes to both that entry and the
                    // total.
                    if (((ScanJunkItem) currentJunk.getData()).state == 4) {
                        if (((ScanJunkItem) childJunk.getData()).paths != null
                                && !((ScanJunkItem) currentJunk.getData()).paths
                                        .containsAll(((ScanJunkItem) childJunk.getData()).paths)) {
                            ((ScanJunkItem) currentJunk.getData()).paths
                                    .addAll(((ScanJunkItem) childJunk.getData()).paths);
                            ((JunkStats) getData()).totalSize += ((ScanJunkItem) childJunk.getData()).size;
                            ((ScanJunkItem) currentJunk.getData()).size += ((ScanJunkItem) childJunk.getData()).size;
                        }
                    }
                    merged = true;
                    break;
                }
            }
        }

        if (!merged) {
            ((JunkStats) getData()).totalSize += ((ScanJunkItem) childJunk.getData()).size;
            super.addJunk(childJunk);
        }
    }

    /**
     * Counts the size into the total before adding at the given position, with no duplicate check.
     */
    @Override
    public final void insertJunk(BaseJunk childJunk, int index) {
        ((JunkStats) getData()).totalSize += ((ScanJunkItem) childJunk.getData()).size;
        super.insertJunk(childJunk, index);
    }

    public final void addPageGroup(final PageJunk pageJunk) {
        final ScanJunkItem item = (ScanJunkItem) pageJunk.getData();
        // A state-1 entry goes to the head only if the head is not already a state-1 entry;
        // otherwise it is ignored uncounted.
        if (((ScanJunkItem) pageJunk.getData()).state == 1) {
            boolean hasHeadEntry = junks.size() > 0 && ((ScanJunkItem) junks.get(0).getData()).state == 1;
            if (!hasHeadEntry) {
                ((JunkStats) getData()).totalSize += item.size;
                super.insertJunk(pageJunk, 0);
            }

        } else {
            JunkPage page = new JunkPage();
            page.icon = item.bitmap;
            page.isSystem = true;
            page.size = item.size;

            page.isApp = item.system;
            page.isGroup = item.grouped;
            if (page.isGroup) {
                page.initSubItems();
                page.extra = item.summary;
            }

            // The name falls back to the file path when the label is empty; packageName takes the
            // item's title.
            if (TextUtils.isEmpty(item.label)) {
                page.name = item.filePath;
            } else {
                page.name = item.label;
            }

            page.packageName = item.title;
            int i = 0;
            // Searches for the first PageJunk whose item has the same package name; that group
            // takes this page, and the method returns.
            while (i < junks.size()) {
                BaseJunk junk = junks.get(i);
                if (junk instanceof PageJunk) {
                    PageJunk groupJunk = (PageJunk) junks.get(i);
                    ScanJunkItem groupItem = (ScanJunkItem) groupJunk.getData();
                    if (groupItem.isSameGroup(item)) {
                        Iterator pageIterator = groupJunk.getItems().iterator();
                        JunkPage existingPage;
                        while (pageIterator.hasNext()) {
                            existingPage = (JunkPage) pageIterator.next();
                            // Grouped pages merge by their extra text; non-grouped pages are
                            // dropped when the group already holds the same package name.
                            if (page.isGroup) {
                                // Merges into a page with the same non-empty extra text that does
                                // not yet list this package, adding the size to the total, to that
                                // page and to the group's item.
                                if (!TextUtils.isEmpty(existingPage.packageName) && !TextUtils.isEmpty(page.packageName)
                                        && !TextUtils.isEmpty(page.extra)
                                        && !TextUtils.isEmpty(existingPage.extra) && page.extra.equals(existingPage.extra)
                                        && existingPage.subItems != null && !existingPage.subItems.contains(page.packageName)) {

                                    existingPage.subItems.add(page.packageName);
                                    ((JunkStats) getData()).totalSize += item.size;
                                    existingPage.size += item.size;
                                    groupItem.size += item.size;

                                    return;
                                }
                            } else if (!TextUtils.isEmpty(existingPage.packageName)
                                    && page.packageName != null
                                    && existingPage.packageName.equals(page.packageName)) {

                                return;
                            }
                        }

                        // No page matched, so the page is appended with a sub-item list holding
                        // only its own package, and its size goes to the total and the group item.
                        if (page.isGroup) {
                            page.initSubItems();
                            page.subItems.add(page.packageName);
                        }
                        ((JunkStats) getData()).totalSize += item.size;
                        groupItem.size += item.size;
                        groupJunk.addPage(page);
                        return;
                    }
                }
                ++i;
            }

            // No group shares the package, so this PageJunk becomes a new group holding just this
            // page.
            if (page.isGroup) {
                page.initSubItems();
                page.subItems.add(page.packageName);
            }
            ((JunkStats) getData()).totalSize += item.size;

            pageJunk.addPage(page);
            super.addJunk(pageJunk);

        }
    }

    /**
     * Zeroes both stats sizes before emptying the lists, so counting restarts from zero.
     */
    @Override
    public final void clear() {
        ((JunkStats) getData()).totalSize = 0;
        ((JunkStats) getData()).selectedSize = 0;
        super.clear();
    }

    /**
     * Sums the current sizes of checked top-level entries, including sizes merged into them.
     */
    public final long getSelectedSize() {
        long selectedSize = 0l;
        Iterator<BaseJunk> iter = junks.iterator();
        while (iter.hasNext()) {
            BaseJunk currentJunk = iter.next();
            if (currentJunk.checked) {
                selectedSize += ((ScanJunkItem) currentJunk.getData()).size;
            }
        }

        return selectedSize;
    }

    /**
     * Recomputes the total from the entries' own sizes rather than reading the JunkStats counter.
     */
    public final long getTotalSize() {
        long totalSize = 0;

        Iterator<BaseJunk> iter = junks.iterator();
        while (iter.hasNext()) {
            BaseJunk currentJunk = iter.next();
            totalSize += ((ScanJunkItem) currentJunk.getData()).size;
        }
        return totalSize;
    }
}
