/*
 * Gives the shared FinishActivity screen the memory-speed title and boost type 3.
 */
package com.galvivo.clean.cleancache.boost.bst;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.FinishActivity;

public class CleepBstFinishActivity extends FinishActivity {
    @Override
    public int getTitleRes() {
        return R.string.memory_speed;
    }

    @Override
    public int getBoostType() {
        return 3;
    }
}
