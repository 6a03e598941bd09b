/*
 * Runs a quick cleanup when opened from a launcher shortcut. It kills running processes at once,
 * records an analytics event with the country, and places a CircleCleanView over the shortcut
 * icon's on-screen bounds. When the view's fill animation ends, it opens SttActivity with the kill
 * result and finishes without a transition animation. updateRocketLayout and getStatusBarHeight
 * together turn the intent's source bounds into layout margins.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.CleanishActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.util.ProcessUtil;
import com.galvivo.clean.cleancache.boost.common.view.CircleCleanView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CleortCutActivity extends BaseStatActivity {

	private static final String TAG = MabActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();

		// This runs before the intent null check, so processes are killed even when the activity
		// then finishes at once; the animation listener later reads the returned string.
		final String killed = ProcessUtil.killProcesses(ProcessUtil.getRunningProcesses(this), this);

		LocationInfoBean locationInfo = new LocationInfoBean(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(StringDecoder.decode(""), locationInfo.getCountry());
		MobclickAgent.onEvent(this, StringKeys.shortcutOpenEvent, param);

		try{
			Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
		}catch (Exception e){
			e.printStackTrace();

		}




		if (intent != null) {
			overridePendingTransition(0, 0);
			setContentView(R.layout.activity_shortcut);
			
			final CircleCleanView outdeskRocketView = (CircleCleanView) findViewById(R.id.rocket_view);
			// The launcher supplies the tapped icon's screen rectangle here; it is null when the
			// activity is started some other way, and updateRocketLayout then centres the view.
			Rect sourceBounds = intent.getSourceBounds();
			RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
			RelativeLayout.LayoutParams lp = updateRocketLayout(outdeskRocketView, sourceBounds);
			root.updateViewLayout(outdeskRocketView, lp);
			outdeskRocketView.startFillAnimation(360, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Finishing right after startActivity takes this screen off the back stack,
					// and the zero transition makes the hand-off seamless.
					Intent launchIntent = new Intent(CleortCutActivity.this, SttActivity.class);
					launchIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
					launchIntent.putExtra(StringDecoder.decode(""), killed);
					launchIntent.putExtra(StringDecoder.decode(""),CleanishActivity.class.getSimpleName());
					startActivity(launchIntent);
					finish();
					overridePendingTransition(0, 0);
				}
			});
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns super's result after finishing, so the default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * This has a side effect: on KitKat and later it makes the status and navigation bars
	 * translucent and returns 0, since content then starts at the screen top and the source bounds
	 * need no shift. On older versions it looks up a dimension resource by name and returns its
	 * pixel size, or 0 when none is found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}else{
			int resourceId = getResources().getIdentifier(
					StringDecoder.decode("")
					, StringDecoder.decode("")
					, StringDecoder.decode(""));
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
	
	private RelativeLayout.LayoutParams updateRocketLayout(View outdeskRocketView, Rect sourceBounds) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) outdeskRocketView.getLayoutParams();
		if (sourceBounds != null) {
			// Example: an icon at left 40, top 300, right 184 with a status bar height of 0 gives
			// margins 40 and 300 and a 144 by 144 square.
			lp.topMargin = sourceBounds.top - getStatusBarHeight();
			lp.leftMargin = sourceBounds.left;
			lp.width = sourceBounds.right - sourceBounds.left;
			lp.height = lp.width;
		} else {
			// Keeps the width from the layout file and sets the height to match, so the view stays
			// square.
			lp.width = lp.width;
			lp.height = lp.width;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		return lp;
	}
	

}
