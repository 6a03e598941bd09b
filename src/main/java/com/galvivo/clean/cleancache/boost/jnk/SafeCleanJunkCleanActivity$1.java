package com.galvivo.clean.cleancache.boost.jnk;

import android.view.View;

class SafeCleanJunkCleanActivity$1 implements Runnable {
    SafeCleanJunkCleanActivity activity;

    SafeCleanJunkCleanActivity$1(SafeCleanJunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resultBox.setVisibility(View.GONE);
    }
}
