/*
 * Checks that each AdSettings setter drives exactly its own reader, and that the three stored
 * times come back as written. Writers and readers sit in parallel lists of groups, where writer
 * group g must turn on reader group g and no other. Every switch is reset to false before each
 * write, so a reader sees true only when its own group was just written. All values go to the one
 * application's preferences, so earlier steps of the test shape what later steps read.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {

    @Test
    public void namesOfOneSwitchShareOneValueAndNoOther() {
        Context c = RuntimeEnvironment.getApplication();
        // A fresh store reports the notification switch as on, so the false written below is a
        // real change for it.
        assertTrue(AdSettings.isNotificationEnabled(c));
        // each group: the names that write one switch, then the names that read it
        List<List<BiConsumer<Context, Boolean>>> writers = Arrays.asList(
                Arrays.<BiConsumer<Context, Boolean>>asList(AdSettings::setMainSwitch),
                Arrays.<BiConsumer<Context, Boolean>>asList(AdSettings::setShortcutEnabled),
                Arrays.<BiConsumer<Context, Boolean>>asList(AdSettings::setUnlockEnabled),
                Arrays.<BiConsumer<Context, Boolean>>asList(AdSettings::setNotificationEnabled),
                Arrays.<BiConsumer<Context, Boolean>>asList(AdSettings::setAppCleanEnabled));
        List<List<Predicate<Context>>> readers = Arrays.asList(
                Arrays.<Predicate<Context>>asList(AdSettings::isMainSwitchOn),
                Arrays.<Predicate<Context>>asList(AdSettings::isShortcutEnabled),
                Arrays.<Predicate<Context>>asList(AdSettings::isUnlockEnabled),
                Arrays.<Predicate<Context>>asList(AdSettings::isNotificationEnabled),
                Arrays.<Predicate<Context>>asList(AdSettings::isAppCleanEnabled));
        for (int g = 0; g < writers.size(); g++) {
            for (BiConsumer<Context, Boolean> writer : writers.get(g)) {
                // Resetting through the first writer of every group leaves all switches false.
                // Without it, a switch set in an earlier pass would make its reader true in the
                // wrong group.
                for (List<BiConsumer<Context, Boolean>> group : writers) group.get(0).accept(c, false);
                writer.accept(c, true);
                for (int r = 0; r < readers.size(); r++) {
                    for (Predicate<Context> reader : readers.get(r)) {
                        // The expected value is g == r. For example, writing setUnlockEnabled
                        // (group 2) must make only isUnlockEnabled true, and the message names
                        // both groups when a check fails.
                        assertEquals("writer group " + g + ", reader group " + r, g == r, reader.test(c));
                    }
                }
            }
        }

        // times: first run, last unlock clean (read for the 10 s cool-down), wifi screen; setLongKeyC touches none
        AdSettings.setFirstRunTime(c, 1L);
        AdSettings.setLastUnlockCleanTime(c, 2L);
        AdSettings.setWifiScreenLastShown(c, 3L);
        AdSettings.setLongKeyC(c, 4L);
        assertEquals(1L, AdSettings.getFirstRunTime(c));
        assertEquals(2L, AdSettings.getLastUnlockCleanTime(c));
        assertEquals(3L, AdSettings.getWifiScreenLastShown(c));
    }
}
