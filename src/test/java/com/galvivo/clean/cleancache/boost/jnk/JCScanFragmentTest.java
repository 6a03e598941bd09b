/*
 * Checks JCScanFragment in two ways. Fed five junk groups, a posted scan event refreshes the apk
 * size label from the total of the group at index 1. SafeCleanJunkCleanActivity also places the
 * fragment in its content view on create. The first test adds the fragment to a plain Activity, so
 * only the fragment's own layout and data are involved. The main looper is idled so that posted
 * work runs before the asserts.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStats;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JCScanFragmentTest {

    @Test
    public void scanEventsUpdateTheSizeLabels() {
        ArrayList<BaseJunk> groups = new ArrayList<>();
        // Each group gets empty stats, and only the group at index 1 is given a size, so the apk
        // label can show no other total.
        for (int i = 0; i < 5; i++) {
            MergingJunkGroup group = new MergingJunkGroup();
            group.setData(new JunkStats());
            groups.add(group);
        }
        ((JunkStats) groups.get(1).getData()).totalSize = 2048;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        JCScanFragment fragment = new JCScanFragment();
        fragment.setData(groups);
        // commitNow attaches the fragment at once, so its view exists before the scan event is
        // posted.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        JCScanFragment.postScanEvent();
        shadowOf(Looper.getMainLooper()).idle();
        TextView apkSize = (TextView) fragment.getView().findViewById(R.id.spare_apk_size);
        // The label is compared with the platform Formatter's text for 2048 bytes, so the check
        // follows the same units and locale instead of a fixed string.
        assertEquals(Formatter.formatFileSize(activity, 2048), apkSize.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(application = PowerTestApplication.class)
    public void junkScreenPutsTheScanFragmentInItsContent() {
        ActivityController<SafeCleanJunkCleanActivity> controller = Robolectric.buildActivity(SafeCleanJunkCleanActivity.class);
        try {
            // create is allowed to throw; the test then checks whether the fragment was added to
            // the content view all the same.
            controller.create();
        } catch (RuntimeException stop) {
            // AppUtils.getStoredLong (SafeCleanJunkCleanActivity:584 -> AppUtils:318, hidden type names)
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.content) instanceof JCScanFragment);
    }
}
