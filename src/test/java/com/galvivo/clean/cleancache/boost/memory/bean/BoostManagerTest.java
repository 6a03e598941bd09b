/*
 * Checks that BoostManager stops the packages it receives in a ProcessListHolder posted on the
 * default EventBus: in mode 1 from RunningProcessBean entries, in mode 3 from package names.
 * Singletons are cleared first, then a new manager is made and registered. Its static
 * activityManager field is set to the application's ActivityManager, whose Robolectric shadow
 * records the last package passed to killBackgroundProcesses.
 */
package com.galvivo.clean.cleancache.boost.memory.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.holder.ProcessListHolder;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.JunkCleanerTest;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class BoostManagerTest {

    private static void awaitKilled(ShadowActivityManager shadow, String pkg) throws Exception {
        // The stop happens after the post returns, so this waits up to 100 times, 50 ms apart; the
        // final assertEquals reports a package that never came.
        for (int tries = 0; tries < 100 && !pkg.equals(shadow.getBackgroundPackage()); tries++) {
            Thread.sleep(50);
        }
        assertEquals(pkg, shadow.getBackgroundPackage());
    }

    @Test
    public void boostStopsTheListedPackages() throws Exception {
        JunkCleanerTest.forgetSingletons();
        // as CleocalService's ProcessInitTask makes it (see JunkCleanerTest for why not through onCreate)
        BoostManager.getInstance(Robolectric.buildService(CleocalService.class).get()).register();
        // the activity service is looked up by a hidden name (BoostManager:68,239), so the real one stands in
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        Field managerField = BoostManager.class.getDeclaredField("activityManager");
        managerField.setAccessible(true);
        // The field is static, so it is set with a null target and stays set for later uses of
        // BoostManager in this process.
        managerField.set(null, activityManager);
        ShadowActivityManager shadow = shadowOf(activityManager);

        // mode 1: the boost screen's checked processes (ClnSepstActivity.finishBoost)
        RunningProcessBean bean = new RunningProcessBean();
        // The package to stop is taken from label, as the check on com.example.game shows.
        bean.label = "com.example.game";
        EventBus.getDefault().post(new ProcessListHolder(Arrays.asList(bean), 1));
        awaitKilled(shadow, "com.example.game");
        // mode 3: a list of package names
        EventBus.getDefault().post(new ProcessListHolder(Arrays.asList("com.example.a", "com.example.b"), 3));
        // The shadow keeps only the last package, so the wait is for com.example.b, the last in
        // the list.
        awaitKilled(shadow, "com.example.b");
    }
}
