package com.galvivo.clean.cleancache.boost.common;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.FinishActivity;

/**
 * 清理完成
 */
public class CleanishActivity extends FinishActivity {

    @Override
    public int getBoostType() {
        return 6;
    }

    @Override
    public int getTitleRes() {
        return R.string.boost_finish_clean;
    }
}
