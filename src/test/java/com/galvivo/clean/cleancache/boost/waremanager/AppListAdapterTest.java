/*
 * Checks AppListAdapter on a bare Robolectric Activity, with the plain Application from @Config
 * standing in for the app's own. A row built from AppInfo objects must show the app's name and its
 * formatted cache size. Its uninstall button must start an ACTION_DELETE intent for that row's
 * package. removeApp must drop the entry by package name and leave the rest in order.
 */
package com.galvivo.clean.cleancache.boost.waremanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// ApMarActivity itself stops before its list at AdCacheService.requestAd (ApMarActivity:189 -> AppUtils:154, getSystemService(""))
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppListAdapterTest {

    /**
     * Builds an AppInfo with only the package name, label and cache size set; every other field
     * keeps whatever AppInfo defaults to.
     */
    private static AppInfo app(String packageName, String name, long size) {
        AppInfo info = new AppInfo();
        info.setPackageName(packageName);
        info.setName(name);
        info.setCacheSize(size);
        return info;
    }

    @Test
    public void rowShowsTheAppAndOffersItsUninstallAndARemovedPackageLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppListAdapter adapter = new AppListAdapter(activity);
        adapter.addApps(Arrays.asList(app("com.example.maps", "Maps", 2048), app("com.example.mail", "Mail", 0)));

        // A null convertView means there is no old row to recycle, so this row is built fresh for
        // position 0.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Maps", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // The expected text comes from the same Formatter call on 2048 bytes, so the check holds
        // whatever units the test locale prints.
        assertEquals(Formatter.formatFileSize(activity, 2048), ((TextView) row.findViewById(R.id.app_size)).getText().toString());
        row.findViewById(R.id.app_uninstall).performClick();
        // Robolectric records the start instead of launching anything, so the intent can be read
        // back from the activity's shadow.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.example.maps", uninstall.getData().getSchemeSpecificPart());

        // Removing the first of two entries must leave a count of 1, with Mail moved up to
        // position 0.
        adapter.removeApp("com.example.maps");
        assertEquals(1, adapter.getCount());
        assertEquals("com.example.mail", adapter.getItem(0).getPackageName());
    }
}
