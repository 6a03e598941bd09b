/*
 * Tests how MergingJunkGroup merges junk as it is added. Duplicates are dropped, and entries for
 * the same residual filePath, package or state-4 item take in the newcomer's paths and size. Cache
 * pages are gathered per package and per rule. Each test reads the resulting entries, the merged
 * items and the totals the group writes into its JunkStats.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergingJunkGroupTest {

    private static MergingJunkGroup newGroup() {
        MergingJunkGroup group = new MergingJunkGroup();
        // The group writes its totals into this JunkStats, which the tests read back.
        group.setData(new JunkStats());
        return group;
    }

    private static <T extends BaseJunk> T junk(T junk, int category, long size, String pkgName, String filePath, String title, boolean checked) {
        // The arguments go into ScanJunkItem as category, size, pkgName, filePath and title; the
        // other fields are the same for every item here.
        junk.setData(new ScanJunkItem(category, null, size, pkgName, 2, true, "", filePath, title, null));
        junk.setChecked(checked);
        return junk;
    }

    private static ScanJunkItem item(BaseJunk junk) {
        return (ScanJunkItem) junk.getData();
    }

    @Test
    public void duplicatesMergeAndSizesAddUp() {
        MergingJunkGroup group = newGroup();
        group.addJunk(junk(new SimpleJunk(), 1, 100, null, null, "/a.apk", true));
        group.addJunk(junk(new SimpleJunk(), 1, 100, null, null, "/a.apk", true)); // same apk again: dropped
        JunkChildren residual = junk(new JunkChildren(), 5, 10, null, "residual", "/r1", false);
        // The first residual lists its own path itself; later residuals with the same filePath add
        // theirs to this list.
        residual.getItems().add("/r1");
        group.addJunk(residual);
        group.addJunk(junk(new JunkChildren(), 5, 20, null, "residual", "/r2", false)); // joins /r1's entry
        group.addJunk(junk(new JunkChildren(), 5, 20, null, "residual", "/r2", false)); // already listed
        group.addJunk(junk(new SimpleJunk(), 2, 40, "com.a", null, "/c1", true));
        group.addJunk(junk(new SimpleJunk(), 2, 40, "com.a", null, "/c2", true)); // same package: dropped
        // State 4 is set only on the first folders item; the second keeps its default state and
        // still merges into it.
        SimpleJunk folders = junk(new SimpleJunk(), 10, 5, null, "folders", null, true);
        item(folders).state = 4;
        item(folders).paths = new HashSet<String>(Arrays.asList("/f1"));
        group.addJunk(folders);
        SimpleJunk more = junk(new SimpleJunk(), 10, 7, null, "folders", null, true);
        item(more).paths = new HashSet<String>(Arrays.asList("/f2"));
        group.addJunk(more); // state-4 entry takes the new paths and size

        // Four entries remain: the apk, the residual, com.a and the folders item.
        assertEquals(4, group.getJunks().size());
        assertEquals(Arrays.asList("/r1", "/r2"), residual.getItems());
        // The size is 10 + 20; the second /r2 is already listed and adds nothing.
        assertEquals(30, item(residual).size);
        assertEquals(new HashSet<String>(Arrays.asList("/f1", "/f2")), item(folders).paths);
        // The total is 182: apk 100, residual 30, com.a 40 and folders 5 + 7; the dropped
        // duplicates add nothing.
        assertEquals(100 + 30 + 40 + 12, ((JunkStats) group.getData()).totalSize);
        assertEquals(group.getTotalSize(), ((JunkStats) group.getData()).totalSize);
        // The unchecked residual's 30 is left out: 100 + 40 + 12 = 152.
        assertEquals(100 + 40 + 12, group.getSelectedSize());
    }

    @Test
    public void groupedCachePagesShareOneEntryPerPackage() {
        MergingJunkGroup group = newGroup();
        PageJunk first = page(1, "com.q", "owner", "/q/cache");
        group.addPageGroup(first);
        group.addPageGroup(page(2, "com.q", "owner", "/q/cache2")); // same rule: one more path on the page
        group.addPageGroup(page(4, "com.q", "other", "/q/files")); // another rule: a second page
        PageJunk system = new PageJunk();
        // An item with an empty pkgName and state 1 is added after the package's page, yet ends up
        // first in the list.
        system.setData(new ScanJunkItem(2, null, 8, "", 2, true, "", "", "", null));
        item(system).state = 1;
        group.addPageGroup(system);
        group.addPageGroup(system); // the head entry is kept once

        assertEquals(2, group.getJunks().size());
        assertSame(system, group.getJunks().get(0));
        // first holds two pages: the owner page with two paths, and the page for the other rule.
        assertEquals(2, first.getItems().size());
        assertEquals(Arrays.asList("/q/cache", "/q/cache2"), ((JunkPage) first.getItems().get(0)).subItems);
        // The size is 1 + 2 + 4, as first takes the sizes of both pages merged into it.
        assertEquals(7, item(first).size);
        // The total is 15: 7 for com.q plus 8 for the state-1 item, which counts once though it
        // was added twice.
        assertEquals(1 + 2 + 4 + 8, ((JunkStats) group.getData()).totalSize);
    }

    @Test
    public void plainCachePagesAreCountedOncePerPath() {
        MergingJunkGroup group = newGroup();
        PageJunk first = plainPage(1, "/p/a");
        group.addPageGroup(first); // the package's first page: its size counts
        // Same package, new path: a second page in first, adding 2.
        group.addPageGroup(plainPage(2, "/p/b"));
        group.addPageGroup(plainPage(2, "/p/b")); // listed already

        assertEquals(1, group.getJunks().size());
        assertEquals(2, first.getItems().size());
        // The size is 1 + 2; the repeated /p/b adds nothing.
        assertEquals(3, item(first).size);
        assertEquals(3, ((JunkStats) group.getData()).totalSize);
    }

    private static PageJunk plainPage(long size, String path) {
        PageJunk junk = page(size, "com.p", "", path);
        // With grouped off, pages of one package are not joined by rule, so each new path gets a
        // page of its own.
        item(junk).grouped = false;
        return junk;
    }

    private static PageJunk page(long size, String pkgName, String rule, String path) {
        PageJunk junk = new PageJunk();
        // Every page has category 2 and filePath "cache"; the path goes in as the title and the
        // rule as the summary.
        ScanJunkItem scanned = new ScanJunkItem(2, null, size, pkgName, 2, true, "", "cache", path, null);
        scanned.grouped = true;
        scanned.summary = rule;
        junk.setData(scanned);
        return junk;
    }
}
