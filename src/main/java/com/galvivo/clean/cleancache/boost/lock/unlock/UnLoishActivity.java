/*
 * Result screen for the unlock clean, built on FinishActivity: it supplies the title resource and
 * reads the boost type from the launching intent.
 */
package com.galvivo.clean.cleancache.boost.lock.unlock;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.FinishActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class UnLoishActivity extends FinishActivity {
    @Override
    public int getTitleRes() {
        return R.string.finish_unlock_clean;
    }

    @Override
    public int getBoostType() {
        // Falls back to 9 when the intent has no such extra, the same number UnLanActivity puts in
        // its result intent.
        return getIntent().getIntExtra(StringDecoder.decode(""), 9);
    }
}
