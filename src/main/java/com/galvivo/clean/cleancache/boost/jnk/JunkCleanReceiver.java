/*
 * Receives broadcasts but acts on none of them, since onReceive leaves the context and intent
 * untouched.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class JunkCleanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
