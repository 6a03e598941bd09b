/*
 * Finish screen for junk cleaning: tells FinishActivity to use the junk-clean title and boost type
 * 4.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.FinishActivity;

public class CleashActivity
		 extends
			FinishActivity {

	@Override
	public int getTitleRes() {
		return R.string.junk_clean;
	}

	@Override
	public int getBoostType() {
		return 4;
	}

}
