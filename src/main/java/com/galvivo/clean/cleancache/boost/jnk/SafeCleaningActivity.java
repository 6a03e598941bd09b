/*
 * Plays the cleaning animation before the finish screen. It sways the junk image left and right
 * while counting the shown size down to zero. When the sway ends, it opens CleashActivity with the
 * size and unit and finishes. Small sizes in one particular unit get a shorter run. Ad slot 29 is
 * requested on create, shown on resume and released on destroy.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;

public class SafeCleaningActivity
		 extends
			BaseStatActivity {
    private final static int mainColor = Color.parseColor(PowerApplication.getAppContext().getString(R.string.main_color));
    private final static int scanBgColor = PowerApplication.getAppContext().getResources().getColor(R.color.scan_bg);
	private TextView sizeText;
	private int junkSize;
	private String sizeUnit;
	/**
	 * Extra plays after the first sway. It defaults to 3 and is lowered to 1 for small sizes in
	 * onCreate, before either animation starts.
	 */
	private int repeatCount=3;
	private ViewGroup adContainer;
	private ObjectAnimator animator;
	private ValueAnimator countAnimator;
	private void startShakeAnimation(){
		ImageView clearingCallection=(ImageView) findViewById(R.id.junk_cleaning_collection);
		float cx=clearingCallection.getX();
		// Each cycle moves from the image's starting X to 300 left, back, 300 right and back
		// again. The property name comes from a decoded string.
		animator=ObjectAnimator.ofFloat(clearingCallection,StringDecoder.decode(""),  0+cx,-300+cx , 0+cx,300+cx ,0+cx);
		animator.setDuration(2000);
		animator.setInterpolator(new LinearInterpolator());
		// An animator plays repeatCount + 1 times. With 3 that is 4 × 2000 = 8000 ms, and with 1
		// it is 4000 ms.
		animator.setRepeatCount(repeatCount);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The end of the sway is what advances to the finish screen.
				openJunkClean();
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
				
			}
		});
		animator.start();
	}
	
	private void startCountAnimation(){
		countAnimator=ValueAnimator.ofInt(junkSize, 0);
		// Runs repeatCount × 2000 ms, one cycle less than the sway. Example: with repeatCount 3,
		// the count reaches 0 at 6000 ms while the sway continues to 8000 ms.
		countAnimator.setDuration(repeatCount*2000);
		countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate( ValueAnimator animation) {
				int value=(Integer)animation.getAnimatedValue();
                // Shows only the integer value; the unit is not repeated here.
                sizeText.setText("" + value);
			}
		});
		countAnimator.start();
	}
	/**
	 * The size is passed as the number joined to its unit, such as 120 followed by the unit
	 * string.
	 */
	private void openJunkClean(){
		Intent cleaningIntent=new Intent(this,CleashActivity.class);
        cleaningIntent.putExtra(StringDecoder.decode(""),junkSize + sizeUnit);
		cleaningIntent.putExtra(StringDecoder.decode(""), SafeCleanJunkCleanActivity.class.getSimpleName());
		cleaningIntent.putExtra(StringDecoder.decode(""), false);
		// Passes the caller's keyUpperP flag on unchanged, defaulting to false.
		cleaningIntent.putExtra(StringKeys.keyUpperP, getIntent().getBooleanExtra(StringKeys.keyUpperP, false));
		startActivity(cleaningIntent);
		// Finishing removes this screen, so going back from the finish screen does not return
		// here.
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdCacheService.requestAd(29);
		setContentView(R.layout.activity_junk_cleaning);
		adContainer = (ViewGroup) this.findViewById(R.id.adbanner_container);
		sizeText=(TextView) findViewById(R.id.junk_cleaning_size);
        junkSize = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        sizeUnit = getIntent().getStringExtra(StringDecoder.decode(""));
        // The unit extra is required, since equals is called on it. Below 50 in the matching unit,
        // the sway runs 2 times instead of 4.
        if (junkSize < 50 && sizeUnit.equals(StringDecoder.decode(""))) {
            repeatCount = 1;
		}
		try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
		startShakeAnimation();

		startCountAnimation();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Listeners are removed before cancel, because cancel triggers onAnimationEnd, which would
		// otherwise start CleashActivity from a destroyed activity.
		animator.removeAllListeners();
		animator.cancel();
		countAnimator.cancel();
		AdCacheService.releaseAd(29);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
	}

	@Override protected void onResume() {
		super.onResume();
		AdCacheService.showAdInto(29, adContainer);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
	}

}
