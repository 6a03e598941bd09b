/*
 * Static helpers that ask the system keyguard whether the device is locked, and that copy
 * LockManager's effective lock state into LockScreenOverlay.lockShown.
 */
package com.galvivo.clean.cleancache.boost.lock;

import android.app.KeyguardManager;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;

public class LockStateHelper {

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * 同步应用锁的显示状态
     */
    public static void syncLockState(Context context) {
        // The flag ends up false when the raw lock is off or when both ad switches are off.
        LockScreenOverlay.lockShown = LockManager.getInstance().isLocked(context);
    }
}
