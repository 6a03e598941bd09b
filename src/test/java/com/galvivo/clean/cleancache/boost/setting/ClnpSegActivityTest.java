/*
 * Checks the settings screen's four switches once the ad config leaves each feature to its switch.
 * One click on each must flip the matching AdSwitchUtil flag, and a newly opened ClnpSegActivity
 * must show switch_on or switch_off by the new value. The main switch being on must go together
 * with the app's lock.
 */
package com.galvivo.clean.cleancache.boost.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigParser;
import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;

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
public class ClnpSegActivityTest {
    // the shortcut switch stops at AppUtils.createShortcutOnce: getPreference compares type names with hidden strings (AppUtils:392-400)
    private static final int[] SWITCHES = {R.id.img_off_on, R.id.img_unlock_off_on,
            R.id.img_notification_off_on, R.id.f1_appclean_img_off_on};

    /**
     * The flags come in the order of SWITCHES, so index i is the feature of switch i.
     */
    private static boolean[] features(Application app) {
        return new boolean[]{AdSwitchUtil.isFirstAdEnabled(app), AdSwitchUtil.isThirdAdEnabled(app),
                AdSwitchUtil.isFourthAdEnabled(app), AdSwitchUtil.isFifthAdEnabled(app)};
    }

    @After
    public void unlock() {
        // Turning the main switch on takes the lock, which the LockManager singleton would
        // otherwise keep into later tests.
        LockManager.getInstance().unlock();
    }

    @Test
    public void eachSwitchWritesWhatItsRowAndItsFeatureRead() {
        Application app = RuntimeEnvironment.getApplication();
        // server mode 2 leaves every feature to its switch (rules as five characters: the separator is hidden, DisplayRuleBean:21)
        AdConfigParser.parseAdConfig(app, "{\"stringKeyA\":\"20241\",\"stringKeyC\":\"20241\","
                + "\"stringKeyD\":\"20241\",\"stringKeyE\":\"20241\"}");
        // The flags before any click, to compare against afterwards.
        boolean[] before = features(app);

        ClnpSegActivity settings = Robolectric.buildActivity(ClnpSegActivity.class).setup().get();
        for (int id : SWITCHES) {
            // One click per switch, so each should flip its feature exactly once.
            settings.findViewById(id).performClick();
        }
        // The final check needs after[0] to be true, so it expects the main feature to start off.
        boolean[] after = features(app);

        // A second activity draws its rows from the stored settings, not from the first activity's
        // views.
        ClnpSegActivity reopened = Robolectric.buildActivity(ClnpSegActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals("switch " + i, !before[i], after[i]);
            ImageView row = (ImageView) reopened.findViewById(SWITCHES[i]);
            // The row's drawable must match the feature's new value: switch_on when on, switch_off
            // when off.
            assertEquals("row " + i, after[i] ? R.drawable.switch_on : R.drawable.switch_off,
                    shadowOf(row.getDrawable()).getCreatedFromResId());
        }
        // turning the main switch on takes the app's lock
        assertTrue(after[0] && LockManager.getInstance().isLocked(app));
    }
}
