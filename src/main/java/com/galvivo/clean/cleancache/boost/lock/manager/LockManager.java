/*
 * A process-wide singleton holding a raw locked flag. lock and enable set the flag and then push
 * the effective state into LockScreenOverlay through LockStateHelper. unlock clears both the flag
 * and the overlay flag directly.
 */
package com.galvivo.clean.cleancache.boost.lock.manager;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.lock.LockScreenOverlay;
import com.galvivo.clean.cleancache.boost.lock.LockStateHelper;

/**
 * 应用锁：主界面在总开关或解锁清理开启时加锁，销毁时解锁
 */
public class LockManager {
    private static LockManager instance;

    private boolean locked;

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        return instance;
    }

    public void lock(Context context) {
        locked = true;
        LockStateHelper.syncLockState(context);
    }

    /**
     * 总开关打开
     */
    public void enable(Context context) {
        lock(context);
    }

    public void unlock() {
        locked = false;
        LockScreenOverlay.lockShown = false;
    }

    /**
     * 锁只在总开关或解锁清理仍开启时有效
     */
    public boolean isLocked(Context context) {
        // The effective lock needs the raw flag plus at least one of the first or third ad
        // switches. For example, locked=true with both switches off gives false.
        return locked && (AdSwitchUtil.isFirstAdEnabled(context) || AdSwitchUtil.isThirdAdEnabled(context));
    }
}
