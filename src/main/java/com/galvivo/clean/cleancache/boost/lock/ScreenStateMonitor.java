/*
 * A singleton receiver, tied to a CleaortService, that tracks screen-off and user-present
 * broadcasts. When the user unlocks after a screen-off and the third ad switch is on, it shows a
 * LockTipWindow. The constructor registers the receiver itself, so getInstance registers it only
 * once. release unregisters it and clears the singleton, so the next getInstance registers again.
 */
package com.galvivo.clean.cleancache.boost.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.common.CleaortService;
import com.galvivo.clean.cleancache.boost.lock.unlock.LockTipWindow;

/**
 * 监听屏幕：用户解锁后，解锁清理开启时弹出解锁提示
 */
public class ScreenStateMonitor extends BroadcastReceiver {
    private static ScreenStateMonitor instance;

    private final CleaortService service;
    /**
     * Set on screen-off and cleared on user-present, so a user-present with no screen-off before
     * it (such as the first one after creation) shows nothing.
     */
    private boolean screenOff;

    private ScreenStateMonitor(CleaortService service) {
        this.service = service;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        service.registerReceiver(this, filter);
    }

    /**
     * The service argument is used only on the first call; later calls return the instance bound
     * to the original service.
     */
    public static synchronized ScreenStateMonitor getInstance(CleaortService service) {
        if (instance == null) {
            instance = new ScreenStateMonitor(service);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOff = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && screenOff) {
            screenOff = false;
            if (AdSwitchUtil.isThirdAdEnabled(context)) {
                LockTipWindow.getInstance(service, 5000).showTip();
            }
        }
    }

    public void release() {
        synchronized (ScreenStateMonitor.class) {
            service.unregisterReceiver(this);
            // Clears the singleton only while it still points to this object, so releasing an
            // older instance can't drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
