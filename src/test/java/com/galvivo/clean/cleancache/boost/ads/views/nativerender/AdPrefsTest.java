/*
 * Checks that AdPrefs.saveAdId keeps both ids it is given, not just the last one. It reads the raw
 * preference files on disk instead of going through the preferences API.
 */
package com.galvivo.clean.cleancache.boost.ads.views.nativerender;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.QueuedWork;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdPrefsTest {

    @Test
    public void aSecondAdIdIsWrittenToDisk() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AdPrefs.saveAdId(c, "first-id");
        AdPrefs.saveAdId(c, "second-id");
        QueuedWork.waitToFinish(); // the applied writes
        String onDisk = "";
        // Every file under shared_prefs is joined into one string, so the check does not depend on
        // which file AdPrefs writes. The string also serves as the failure message.
        for (File f : new File(c.getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            onDisk += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(onDisk, onDisk.contains("first-id") && onDisk.contains("second-id"));
    }
}
