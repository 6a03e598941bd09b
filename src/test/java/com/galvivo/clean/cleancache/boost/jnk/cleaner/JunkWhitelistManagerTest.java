/*
 * Tests JunkWhitelistManager through its singleton. The first test gives a new manager the
 * whitelist.db database of DatabaseProvider and registers it on the default EventBus. It posts a
 * NameHolder and then a NamedCounter for one package, polls the userigorelist table for the state
 * each one writes and checks the manager's whitelisted set. The second test makes the package
 * manager resolve a home activity for com.home and expects that package in the whitelisted set.
 * Each test first unregisters any earlier manager, so the events reach only one.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvivo.clean.cleancache.boost.common.holder.NameHolder;
import com.galvivo.clean.cleancache.boost.common.holder.NamedCounter;
import com.galvivo.clean.cleancache.boost.common.util.DatabaseProvider;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkWhitelistManagerTest {

    /**
     * getDeclaredField sees only the fields the type itself declares, not inherited ones;
     * setAccessible opens private and static ones.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Integer stateOf(SQLiteDatabase db, String pkg) throws Exception {
        // The row may appear only after the post returns, so this tries up to 100 times, 50 ms
        // apart (about 5 seconds), and returns null if no row shows up, which the caller's
        // assertEquals then reports.
        for (int tries = 0; tries < 100; tries++) {
            Cursor cursor = db.rawQuery("select state from userigorelist where pkgname=?", new String[]{pkg});
            // Only the first matching row is read.
            Integer state = cursor.moveToFirst() ? cursor.getInt(0) : null;
            cursor.close();
            if (state != null) {
                return state;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void boostListChecksAreWrittenToTheUserList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the provider's static inst makes getInstance below open a new provider for this
        // test's application.
        field(DatabaseProvider.class, "inst").set(null, null);
        JunkWhitelistManager old = (JunkWhitelistManager) field(JunkWhitelistManager.class, "instance").get(null);
        if (old != null) {
            // An earlier manager that is still registered would also take the events posted below.
            old.unregister();
        }
        JunkWhitelistManager manager = JunkWhitelistManager.getInstance(app);
        // its database name is hidden (JunkWhitelistManager:48), so the provider's database stands in for it
        assertNull(field(JunkWhitelistManager.class, "database").get(manager));
        // The database is set on the manager before register, so no event can arrive while it has
        // none.
        SQLiteDatabase db = DatabaseProvider.getInstance(app).getDatabase("whitelist.db");
        field(JunkWhitelistManager.class, "database").set(manager, db);
        manager.register();

        // RunningProcessAdapter: unchecking a process keeps it (NameHolder), checking it again lets it go (NamedCounter)
        EventBus.getDefault().post(new NameHolder("com.keep"));
        assertEquals(Integer.valueOf(1), stateOf(db, "com.keep"));
        assertTrue(manager.getWhitelistedPackages().contains("com.keep"));
        // The row is removed so that stateOf cannot return the old state 1 and sees only the row
        // written for the NamedCounter.
        db.execSQL("delete from userigorelist");
        EventBus.getDefault().post(new NamedCounter("com.keep"));
        assertEquals(Integer.valueOf(2), stateOf(db, "com.keep"));
        assertFalse(manager.getWhitelistedPackages().contains("com.keep"));
        // Unregistering keeps this manager from taking events that later tests post.
        manager.unregister();
    }

    @Test
    public void defaultLauncherIsWhitelisted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JunkWhitelistManager old = (JunkWhitelistManager) field(JunkWhitelistManager.class, "instance").get(null);
        if (old != null) {
            old.unregister();
        }
        // the home intent as BoostManager.getDefaultLauncherPackage asks for it (its action and category are hidden)
        ResolveInfo home = new ResolveInfo();
        // The package name sits in activityInfo, which a new ResolveInfo leaves null.
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.home";
        // Once registered on the shadow package manager, this resolve info is what a query for the
        // intent returns.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").addCategory(""), home);

        assertTrue(JunkWhitelistManager.getInstance(app).getWhitelistedPackages().contains("com.home"));
        // Unregistering keeps this manager off the default EventBus in later tests.
        JunkWhitelistManager.getInstance(app).unregister();
    }
}
