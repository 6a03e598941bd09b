/*
 * Checks the lock that LockManager takes against the unlock feature. While the lock's overlay is
 * shown, UnLanActivity closes as soon as it is created. LockStateHelper.syncLockState removes the
 * overlay once the feature setting is off or the lock has been released.
 */
package com.galvivo.clean.cleancache.boost.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigParser;
import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class LockManagerTest {

    @After
    public void unlock() {
        // LockManager is one instance shared across tests, so the lock is released after each
        // test, even when a check fails.
        LockManager.getInstance().unlock();
    }

    @Test
    public void noUnlockCleanWhileTheAppsLockIsShownAndTheLockLapsesWithTheFeature() {
        Application app = RuntimeEnvironment.getApplication();
        // unlock clean left to its switch (rule as five characters: the separator is hidden, DisplayRuleBean:21)
        AdConfigParser.parseAdConfig(app, "{\"stringKeyC\":\"20241\"}");
        // The feature is switched on before the lock is taken.
        AdSettings.setUnlockEnabled(app, true);

        LockManager.getInstance().lock(app);
        assertTrue(LockScreenOverlay.lockShown);
        // Created while the overlay shows, the activity is already finishing.
        assertTrue(Robolectric.buildActivity(UnLanActivity.class).create().get().isFinishing());

        // the ad service's 5 s sync drops the lock once the feature is turned off
        AdSettings.setUnlockEnabled(app, false);
        LockStateHelper.syncLockState(app);
        assertFalse(LockScreenOverlay.lockShown);

        // With the feature back on but the lock released, a sync does not show the overlay again:
        // it follows the lock, not the switch alone.
        AdSettings.setUnlockEnabled(app, true);
        LockManager.getInstance().unlock();
        LockStateHelper.syncLockState(app);
        assertFalse(LockScreenOverlay.lockShown);
    }
}
