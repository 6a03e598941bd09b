/*
 * Main screen: it links four feature tiles and a settings entry to their activities. It shows a
 * memory-based score as text and on a CircleView, and keeps an advertisement slot refreshed while
 * the screen is visible. onCreate requests ad slot 1, onResume starts a one-second loop that
 * renders it into adContainer, onPause stops the loop and onDestroy releases the slot. onResume
 * also applies LockManager when an ad switch is on and no dialog is showing; onDestroy unlocks it.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.bst.ClnSepstActivity;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.holder.FlagHolder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;
import com.galvivo.clean.cleancache.boost.jnk.SafeCleanJunkCleanActivity;
import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;
import com.galvivo.clean.cleancache.boost.setting.ClnpSegActivity;
import com.galvivo.clean.cleancache.boost.waremanager.ApMarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MabActivity extends BaseStatActivity implements View.OnClickListener {

	private FrameLayout adContainer;
	private TextView settingEntry;

	/**
	 * The task reposts itself every 1000 ms; onResume starts it and onPause removes it, so the
	 * loop runs only while the screen is in front. The isFinishing check ends it once the activity
	 * is closing.
	 */
	private Runnable adRefreshTask = new Runnable() {
		@Override
		public void run() {
			AdCacheService.showAdInto(1, adContainer);
			if (!isFinishing()) {
				adContainer.postDelayed(this, 1000);
			}
		}
	};

	private ScrollView scrollView;
	private TextView scoreText;
	private CircleView circleView;
	private ImageView scanIcon;
	private ObjectAnimator rotationAnimator;

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		settingEntry = (TextView) findViewById(R.id.setting_entry);
		scoreText = (TextView) findViewById(R.id.tv_score);
		settingEntry.setOnClickListener(this);

		adContainer = (FrameLayout) findViewById(R.id.advertisement);
		circleView = (CircleView) findViewById(R.id.circleView);
		scanIcon=(ImageView)findViewById(R.id.mian_scan_junk);

		findViewById(R.id.fl_junk_clean_upper).setOnClickListener(this);
		findViewById(R.id.fl_phone_boost).setOnClickListener(this);
		findViewById(R.id.fl_app_manager).setOnClickListener(this);
		findViewById(R.id.main_junk_clean).setOnClickListener(this);

		// The rotation starts right away and repeats forever; onDestroy cancels it so the animator
		// stops once the screen is gone.
		startIconRotation(scanIcon);
	}

	private void startIconRotation(View v) {
		if (v != null) {
			// One full turn every 2000 ms at linear speed, restarting from 0, so the spin has no
			// pause or easing at the seam.
			rotationAnimator = ObjectAnimator.ofFloat(v, View.ROTATION, 0f, 360f);
			rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
			rotationAnimator.setDuration(2000);
			rotationAnimator.setInterpolator(new LinearInterpolator());
			rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
			rotationAnimator.start();
		}
	}

	/**
	 * Locks only if the first or the third ad switch is on.
	 */
	private void checkLockState() {
		if (AdSwitchUtil.isFirstAdEnabled(getApplicationContext())
				|| AdSwitchUtil.isThirdAdEnabled(getApplicationContext())) {
			LockManager.getInstance().lock(this);
		}
	}

	private void loadAds() {
		AdCacheService.requestAd(1);
	}

	/**
	 * Selects what the apply button turns on: 1 the main switch plus the lock, 2 shortcut
	 * creation, 3 the unlock feature, 4 notifications via an EventBus FlagHolder, 5 app clean; any
	 * other value only dismisses.
	 */
	private int dialogAction = 0;
	private Dialog dialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_entry:
				Intent settingIntent = new Intent(MabActivity.this, ClnpSegActivity.class);
				startActivity(settingIntent);
				break;
			// No break here: this case falls through, so both junk-clean views open the same scan
			// screen.
			case R.id.main_junk_clean:

			case R.id.fl_junk_clean_upper:
				Intent scanIntent = new Intent(MabActivity.this, SafeCleanJunkCleanActivity.class);
				startActivity(scanIntent);
				break;
			case R.id.fl_app_manager:
				// Requests ad slot 12 before opening the app manager.
				AdCacheService.requestAd(12);
				startActivity(new Intent(this, ApMarActivity.class));
				break;
			case R.id.fl_phone_boost:
				Intent boostIntent = new Intent(MabActivity.this, ClnSepstActivity.class);
				startActivity(boostIntent);
				break;

			case R.id.bt_cancle:
				dialog.cancel();
				break;
			case R.id.bt_apply:
				if (dialogAction == 1) {
					AdSettings.setMainSwitch(getApplicationContext(), true);
					LockManager.getInstance().lock(this);
				} else if (dialogAction == 2) {
					AppUtils.createShortcutOnce(this);
					AdSettings.setShortcutEnabled(getApplicationContext(), true);
				} else if (dialogAction == 3) {
					AdSettings.setUnlockEnabled(getApplicationContext(), true);
				} else if (dialogAction == 4) {
					FlagHolder flagHolder = new FlagHolder();
					flagHolder.setEnabled(true);
					org.greenrobot.eventbus.EventBus.getDefault().post(flagHolder);
					AdSettings.setNotificationEnabled(this, true);
				} else if (dialogAction == 5) {
					AdSettings.setAppCleanEnabled(getApplicationContext(), true);
				}
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		loadAds();

		try{
			Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
		}catch (Exception e){
			e.printStackTrace();

		}



		// Stores the first-run timestamp only when none is saved yet (0), so later launches keep
		// the first value.
		long time = AdSettings.getFirstRunTime(this);
		if (time == 0) {
			AdSettings.setFirstRunTime(this, System.currentTimeMillis());
		}
		LocationInfoBean locationInfo = new LocationInfoBean(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(StringDecoder.decode(""), locationInfo.getCountry());
		MobclickAgent.onEvent(this, StringKeys.mainOpenEvent, param);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with loadAds in onCreate and with the lock applied in onResume.
		AdCacheService.releaseAd(1);
		LockManager.getInstance().unlock();

		// Dismissing a dialog that is still showing here keeps its window from outliving the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		try{
			Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
		}catch (Exception e){
			e.printStackTrace();

		}

		if (rotationAnimator != null) {
			rotationAnimator.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adContainer != null && adRefreshTask != null) {
			adContainer.removeCallbacks(adRefreshTask);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adContainer != null && adRefreshTask != null) {
			adContainer.post(adRefreshTask);
		}
		if (scrollView != null) {
			// Each time the screen comes back, the scroll position resets to the top.
			scrollView.setScrollY(0);
		}

		// The lock check runs only when no dialog exists or the existing one is not showing.
		if (!isFinishing()) {
			if (null == dialog) {
				checkLockState();
			} else if (!dialog.isShowing()) {
				checkLockState();
			}
		}
		if(StringDecoder.decode("").equals(StringDecoder.decode(""))){
			Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
		}

		// The same inverted memory value drives both the text and the circle; on CircleView a
		// value of 100 fills the whole ring.
		scoreText.setText(String.valueOf(DeviceUtils.invertLevel(DeviceUtils.getMemoryUsedPercent(this))));
		circleView.setEndAngle(DeviceUtils.invertLevel(DeviceUtils.getMemoryUsedPercent(this)));
	}
}
