/*
 * Checks that JunkCleaner deletes each kind of checked junk it is handed. Before each test, the
 * singletons of the cleaner, the whitelist manager and both BoostManager classes are cleared, and
 * a new cleaner is made with a built CleocalService. The test makes one directory or file per kind
 * of junk in a temporary folder and posts each junk in a JunkSlot on the default EventBus. It then
 * expects none of the made paths to exist, while the temporary folder itself remains.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkChildren;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkPage;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSlot;
import com.galvivo.clean.cleancache.boost.jnk.model.PageJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;
import com.galvivo.clean.cleancache.boost.jnk.model.SimpleJunk;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class JunkCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every path made for a junk, in the order it was made; the test checks that each one is gone.
     */
    private final List<File> made = new ArrayList<>();

    // CleocalService makes its helpers once per process: those of earlier tests go
    public static void forgetSingletons() throws Exception {
        // Two BoostManager classes are reset, the one in this package and the one in memory.bean;
        // each must have a static field named instance, or getDeclaredField throws.
        for (Class<?> type : new Class<?>[]{JunkCleaner.class, JunkWhitelistManager.class, BoostManager.class,
                com.galvivo.clean.cleancache.boost.memory.bean.BoostManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            Object old = instance.get(null);
            // An old instance still registered on the default EventBus would keep taking the
            // events that later tests post, so it is unregistered before it is dropped.
            if (old != null && EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
            // With the field null, the next getInstance makes a new object.
            instance.set(null, null);
        }
    }

    @Before
    public void newCleaner() throws Exception {
        // as CleocalService's ProcessInitTask does; the service's own onCreate is left out, because its hidden prefs
        // key (CleocalService:139, a Boolean) is the same "" that JunkCleaner:70 then reads as a String
        forgetSingletons();
        // The instance is not kept; the test reaches it only through the events it posts.
        JunkCleaner.getInstance(Robolectric.buildService(CleocalService.class).get());
    }

    // a directory with a file and a sub directory in it
    private String dir(String name) throws Exception {
        // Each directory holds a file and a non-empty sub directory, so it is gone afterwards only
        // if deletion works down through its contents.
        File dir = folder.newFolder(name);
        new File(dir, "f").createNewFile();
        new File(dir, "sub").mkdir();
        new File(dir, "sub/g").createNewFile();
        made.add(dir);
        return dir.getPath();
    }

    private static ScanJunkItem item(int category, int state, String title) {
        // Every item has size 1; the title doubles as the path for the plain SimpleJunk below.
        ScanJunkItem item = new ScanJunkItem(category, null, 1, null, 2, true, "", "", title, null);
        item.state = state;
        return item;
    }

    private static <T extends BaseJunk> T junk(T junk, ScanJunkItem item) {
        junk.setData(item);
        return junk;
    }

    @Test
    public void checkedJunkOfEachKindIsDeleted() throws Exception {
        List<BaseJunk> junks = new ArrayList<>();
        // A PageJunk holding a single page, named by its packageName, and a grouped page whose
        // subItems list two directories.
        PageJunk pages = junk(new PageJunk(), item(2, 0, null));
        JunkPage single = new JunkPage();
        single.packageName = dir("page");
        pages.addPage(single);
        JunkPage grouped = new JunkPage();
        grouped.isGroup = true;
        grouped.initSubItems();
        grouped.subItems.add(dir("grouped1"));
        grouped.subItems.add(dir("grouped2"));
        pages.addPage(grouped);
        junks.add(pages);
        JunkChildren residual = junk(new JunkChildren(), item(5, 0, null));
        residual.getItems().add(dir("residual"));
        junks.add(residual);
        // Each SimpleJunk below pairs a state with the one set filled for it (tags, paths, keys,
        // labels or ids); the deletion checks show which set the cleaner reads for each state.
        ScanJunkItem tags = item(10, 2, null);
        tags.tags = new HashSet<>(Arrays.asList(dir("empty")));
        ScanJunkItem paths = item(10, 4, null);
        paths.paths = new HashSet<>(Arrays.asList(dir("game")));
        ScanJunkItem legacy = item(2, 41, null);
        legacy.paths = new HashSet<>(Arrays.asList(dir("legacy")));
        ScanJunkItem keys = item(10, 5, null);
        keys.keys = new HashSet<>(Arrays.asList(dir("logs")));
        ScanJunkItem labels = item(2, 7, null);
        labels.labels = new HashSet<>(Arrays.asList(dir("system")));
        ScanJunkItem ids = item(10, 6, null);
        ids.ids = new HashSet<>(Arrays.asList(dir("temp")));
        for (ScanJunkItem each : Arrays.asList(tags, paths, legacy, keys, labels, ids, item(1, 0, dir("plain")))) {
            junks.add(junk(new SimpleJunk(), each));
        }
        // A plain file as well, to cover junk that is a single file rather than a directory.
        File apk = folder.newFile("old.apk");
        made.add(apk);
        junks.add(junk(new SimpleJunk(), item(1, 0, apk.getPath())));

        for (int i = 0; i < junks.size(); i++) {
            JunkSlot slot = new JunkSlot();
            // Slots alternate between index 0 and 1 (0, 1, 0, 1 over the ten junks), so both index
            // values are posted.
            slot.setIndex(i % 2);
            slot.setJunk(junks.get(i));
            // The checks just after the loop need each deletion to be done by the time post
            // returns.
            EventBus.getDefault().post(slot);
        }
        for (File file : made) {
            // The path is the failure message, so a failed check names the item that was left.
            assertFalse(file.getPath(), file.exists());
        }
        // Deletion stays within the junk's own paths and never removes the temporary folder that
        // holds them.
        assertTrue(folder.getRoot().exists());
    }
}
