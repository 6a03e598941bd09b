/*
 * Builds five junk groups for a JunkAdapter, fills three of them and closes one, then checks what
 * the adapter lists. It then checks how clicking a row's or a header's check area changes the
 * checked items, each group's selected size in its JunkStats and the adapter's per-group
 * selectedStates. The rows and headers are real views from getView and getHeaderView, so the
 * clicks go through the adapter's own listeners.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStats;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;
import com.galvivo.clean.cleancache.boost.jnk.model.SimpleJunk;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkAdapterTest {

    /**
     * Adds a SimpleJunk of the given size and path to the group; the check is set before addJunk,
     * so the junk enters the group already checked or unchecked.
     */
    private static SimpleJunk junk(MergingJunkGroup group, long size, String path, boolean checked) {
        SimpleJunk junk = new SimpleJunk();
        junk.setData(new ScanJunkItem(1, null, size, null, 2, true, "", path, path, null));
        junk.setChecked(checked);
        group.addJunk(junk);
        return junk;
    }

    @Test
    public void checksKeepGroupStatesAndSelectedSizes() {
        ArrayList<BaseJunk> groups = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MergingJunkGroup group = new MergingJunkGroup();
            JunkStats stats = new JunkStats();
            // The selected sizes checked below are read back from this JunkStats.
            stats.titleRes = R.string.cache_junk;
            group.setData(stats);
            groups.add(group);
        }
        MergingJunkGroup apks = (MergingJunkGroup) groups.get(1);
        junk((MergingJunkGroup) groups.get(0), 10, "/a", true);
        SimpleJunk kept = junk(apks, 20, "/b.apk", false);
        SimpleJunk old = junk(apks, 30, "/c.apk", true);
        MergingJunkGroup memory = (MergingJunkGroup) groups.get(4);
        junk(memory, 40, "app", false);
        memory.close(); // listed nowhere, but still counted in the group's state

        JunkAdapter adapter = new JunkAdapter(RuntimeEnvironment.getApplication(), groups);
        // A group's state is true only when all of its junk is checked, and an empty group counts
        // as true. Group 1 has /c.apk checked but not /b.apk, so it is false; groups 2 and 3 are
        // empty, so true; group 4's one unchecked entry makes it false.
        assertArrayEquals(new boolean[]{true, false, true, true, false}, adapter.selectedStates);
        // Only /c.apk (30) of group 1 is checked, so the 20 of /b.apk is not in the selected size.
        assertEquals(30, ((JunkStats) apks.getData()).selectedSize);
        // The rows are /a from group 0, then /b.apk and /c.apk from group 1; the closed group 4
        // adds none, so 3.
        assertEquals(3, adapter.getCount());
        assertSame(old, adapter.getItem(2));
        // A row's header id is the index of its group in the list, here 1 for /c.apk.
        assertEquals(1, adapter.getHeaderId(2));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 1 is the row of /b.apk, and getViewFor must hand back that same view for its
        // item.
        View row = adapter.getView(1, null, parent);
        assertSame(row, adapter.getViewFor((ScanJunkItem) kept.getData()));
        row.findViewById(R.id.junk_item_check_layout).performClick();
        assertEquals(Boolean.TRUE, adapter.isChecked((ScanJunkItem) kept.getData()));
        // Checking /b.apk adds its 20 to the 30 already selected, and with both checked the
        // group's state turns true.
        assertEquals(50, ((JunkStats) apks.getData()).selectedSize);
        assertEquals(true, adapter.selectedStates[1]);

        // The group is all checked, so the header click unchecks the whole group: both items go
        // off and the selected size drops to 0.
        adapter.getHeaderView(1, null, parent).findViewById(R.id.junk_header_check_layout).performClick();
        assertEquals(Boolean.FALSE, adapter.isChecked((ScanJunkItem) old.getData()));
        assertEquals(0, ((JunkStats) apks.getData()).selectedSize);
        assertEquals(false, adapter.selectedStates[1]);
        // An item that no row holds gives null rather than false.
        assertNull(adapter.isChecked(new ScanJunkItem(1, null, 0, null, 2, true, "", "", "", null)));
    }
}
