/*
 * Checks that opening CleortCutActivity kills the background processes of an app that has a
 * running service. A package and one running service for it are registered with Robolectric's
 * package and activity managers. A shadow answers every memory query with a fixed value. After
 * create, the test reads which package the activity manager was asked to kill.
 */
package com.galvivo.clean.cleancache.boost.cba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class, shadows = CleortCutActivityTest.MemoryInfoShadow.class)
public class CleortCutActivityTest {

    /** The phone answers each pid's memory use; Robolectric answers null. */
    @Implements(ActivityManager.class)
    public static class MemoryInfoShadow extends ShadowActivityManager {
        /**
         * Returns one entry whatever pids are asked for, with 2048 in dalvikPrivateDirty, so the
         * service's process shows nonzero memory use.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPrivateDirty = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    public void shortcutBoostStopsTheRunningAppByItsPackage() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.music";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Music Player";
        shadowOf(context.getPackageManager()).installPackage(app);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // The service's process name equals the installed package name, which is the name the test
        // expects in the kill call.
        service.process = app.packageName;
        service.pid = 42;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(service));

        Robolectric.buildActivity(CleortCutActivity.class, new Intent(context, CleortCutActivity.class)).create();
        assertEquals("org.example.music", shadowOf(activityManager).getBackgroundPackage());
    }
}
