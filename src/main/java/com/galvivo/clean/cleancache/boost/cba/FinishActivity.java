/*
 * Shows the result screen after a clean or boost run, together with ads and tiles that lead to the
 * other tools. Subclasses give the title resource and a boost type, and the boost type also serves
 * as an ad slot id: it is requested in onCreate, shown into the ad container on each resume and
 * released in onDestroy. onCreate also requests slots 11 and 14. Slot 11 may be shown before the
 * recommend panel slides in. Slot 14 may be shown as an exit ad when the user leaves through back
 * or return. The fromOwnFlow flag from the intent decides which of these ad paths run.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.bst.ClnSepstActivity;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.jnk.SafeCleanJunkCleanActivity;
import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class FinishActivity extends BaseStatActivity implements View.OnClickListener {

    private FrameLayout adContainer;
    private TextView junkSizeText;
    private ImageView returnImage;
    private TextView returnHomeText;
    private String pageTitle;
    private RelativeLayout junkCleanLayout;
    private RelativeLayout phoneBoostLayout;
    private LinearLayout completeTipsLayout;
    private LinearLayout recommendLayout;
    private LinearLayout cleanSizeLayout;
    private TextView junkSizeDescText;
    /**
     * The initializer only holds until onCreate, which overwrites it with the intent extra and
     * defaults to false when the extra is absent.
     */
    private boolean fromOwnFlow = true;

    /**
     * String resource id used for both pageTitle and the title text view.
     */
    public abstract int getTitleRes();

    /**
     * Used as an ad slot id, as the StatsReporter source, and to hide one recommend tile (4 hides
     * junk clean, 3 hides phone boost).
     */
    public abstract int getBoostType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slots 11 and 14 are requested first so they have time to load before loadRecommendAd and
        // showExitAd call showAd on them.
        AdCacheService.requestAd(11);
        AdCacheService.requestAd(14);
        setContentView(R.layout.activity_finish);
        pageTitle = getString(getTitleRes());
        // Must be read before loadRecommendAd, and before any later showExitAd, because both
        // branch on it.
        fromOwnFlow = getIntent().getBooleanExtra(StringKeys.EXTRA_FROM_OWN_FLOW, false);
        initViews();
        // Requested here and displayed by onResume through showAdInto.
        AdCacheService.requestAd(getBoostType());
        loadRecommendAd();
        // Reports the finish-page event with the device country and the source name derived from
        // the boost type.
        LocationInfoBean locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getCountry());
        map.put(StringDecoder.decode(""), StatsReporter.getSourceName(getBoostType()));
        MobclickAgent.onEvent(this, StringKeys.EVENT_FINISH_PAGE, map);
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(
                    StringDecoder.decode(""),
                    AdSettings.randomPercent() + "");
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, for example 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int dpToPx(float dp, float density) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * True only when the first ad switch is on and the lock manager reports unlocked; showExitAd
     * uses the negation.
     */
    private boolean isAdAllowed(Context context) {
        return AdSwitchUtil.isFirstAdEnabled(getApplicationContext()) &&
                !LockManager.getInstance().isLocked(getApplicationContext());
    }

    /**
     * The recommend panel appears either after the slot 11 ad resets or at once when no ad is
     * shown. When the switch is off and the screen came from the app's own flow, no ad is tried at
     * all.
     */
    private void loadRecommendAd() {
        if (AdSwitchUtil.isSwitchOn(getApplicationContext())) {
            boolean adShown = AdCacheService.showAd(
                    11,
                    getApplicationContext(),
                    new AdManager.OnResetListener() {
                        @Override
                        public void onReset() {
                            // After the ad closes, the panel slides in and slot 11 is released and
                            // requested again, so the next screen gets a new ad.
                            slideInRecommend();
                            AdCacheService.releaseAd(11);
                            AdCacheService.requestAd(11);
                        }
                    });
            // If no ad was shown there is nothing to wait for, so the panel slides in here.
            if (!adShown) {
                slideInRecommend();
            }
        } else if (!fromOwnFlow) {
            boolean adShown = AdCacheService.showAd(
                    11,
                    getApplicationContext(),
                    new AdManager.OnResetListener() {
                        @Override
                        public void onReset() {
                            slideInRecommend();
                            AdCacheService.releaseAd(11);
                            AdCacheService.requestAd(11);
                        }
                    });
            if (!adShown) {
                slideInRecommend();
            }
        } else {
            slideInRecommend();
        }
    }

    /**
     * Slides the panel up from almost a full screen height below its place to 0 over 1500 ms. For
     * example, at 1920 px height and density 3 it starts 1920 - 30 = 1890 px down.
     */
    private void slideInRecommend() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int screenHeight = metrics.heightPixels;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(recommendLayout,
                StringDecoder.decode(""),
                screenHeight - dpToPx(10, density), 0);
        translationY.setDuration(1500);
        translationY.start();
        // The panel was set to GONE in initViews, so it becomes visible only once the animation
        // has started.
        recommendLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.txtTitle);
        titleText.setText(getTitleRes());
        junkSizeText = (TextView) findViewById(R.id.scan_junk_size);
        junkSizeDescText = (TextView) findViewById(R.id.scan_junk_size_description);
        findViewById(R.id.junk_clean_finish_layout).setOnClickListener(this);
        findViewById(R.id.phone_boost_layout).setOnClickListener(this);
        returnHomeText = (TextView) findViewById(R.id.return_home_page);
        returnImage = (ImageView) findViewById(R.id.imgReturn);
        returnHomeText.setOnClickListener(this);
        returnImage.setOnClickListener(this);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        junkCleanLayout = (RelativeLayout) findViewById(R.id.junk_clean_finish_layout);
        phoneBoostLayout = (RelativeLayout) findViewById(R.id.phone_boost_layout);
        completeTipsLayout = (LinearLayout) findViewById(R.id.ll_complete_tips);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
        // Stays hidden until slideInRecommend runs.
        recommendLayout.setVisibility(View.GONE);
        cleanSizeLayout = (LinearLayout) findViewById(R.id.ll_clean_size);
        // Any other boost type leaves both tiles visible.
        if (getBoostType() == 4) {
            junkCleanLayout.setVisibility(View.GONE);
        } else if (getBoostType() == 3) {
            phoneBoostLayout.setVisibility(View.GONE);
        }
        // A true boolean extra shows only the tip text. Otherwise the description is hidden and
        // the size string passed in the intent is shown.
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            junkSizeDescText.setText(R.string.justcleaned_tip);
            junkSizeText.setVisibility(View.GONE);
            cleanSizeLayout.setVisibility(View.GONE);
        } else {
            junkSizeDescText.setVisibility(View.GONE);
            junkSizeText.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        }
    }

    /**
     * Behaves like the return buttons: go to MabActivity, finish, then try the exit ad.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MabActivity.class);
        startActivity(intent);
        finish();
        // Runs after finish(); showExitAd hands only the application context to the ad service.
        showExitAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_home_page:
            case R.id.imgReturn:
                Intent intent = new Intent(this, MabActivity.class);
                startActivity(intent);
                finish();
                showExitAd();
                return;
            // Each tile opens the other tool and finishes, so this screen is not left in the back
            // stack.
            case R.id.phone_boost_layout:
                startActivity(new Intent(this, ClnSepstActivity.class));
                finish();
                return;
            case R.id.junk_clean_finish_layout:
                startActivity(new Intent(this, SafeCleanJunkCleanActivity.class));
                finish();
                return;
        }
    }

    /**
     * Slot 14 is shown when the sixth switch is on. Otherwise it is shown only in the app's own
     * flow, when each of the five switches is not 2 or its matching AdSettings flag is on, and
     * isAdAllowed is false. For example, second switch 2 with shortcut disabled means no ad.
     */
    private void showExitAd() {
        if (AdSwitchUtil.isSixthAdEnabled(getApplicationContext())) {
            AdCacheService.showAd(
                    14,
                    getApplicationContext(),
                    new AdManager.OnResetListener() {
                        @Override
                        public void onReset() {
                            // Refills slot 14 after the ad resets.
                            AdCacheService.releaseAd(14);
                            AdCacheService.requestAd(14);
                        }
                    });
            return;
        } else if (fromOwnFlow) {
            if ((AdSwitchUtil.getFirstAdSwitch(getApplicationContext()) != 2 ||
                    AdSettings.isMainSwitchOn(getApplicationContext())) &&
                    (AdSwitchUtil.getThirdAdSwitch(getApplicationContext()) != 2 ||
                            AdSettings.isUnlockEnabled(getApplicationContext())) &&
                    (AdSwitchUtil.getSecondAdSwitch(getApplicationContext()) != 2 ||
                            AdSettings.isShortcutEnabled(getApplicationContext())) &&
                    (AdSwitchUtil.getFourthAdSwitch(getApplicationContext()) != 2 ||
                            AdSettings.isNotificationEnabled(getApplicationContext())) &&
                    (AdSwitchUtil.getFifthAdSwitch(getApplicationContext()) != 2 ||
                            AdSettings.isAppCleanEnabled(getApplicationContext())) &&
                    !isAdAllowed(getApplicationContext()))
                AdCacheService.showAd(
                        14,
                        getApplicationContext(),
                        new AdManager.OnResetListener() {
                            @Override
                            public void onReset() {
                                AdCacheService.releaseAd(14);
                                AdCacheService.requestAd(14);
                            }
                        });
            else
                return;
        } else
            return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only the boost-type slot; slots 11 and 14 are released only inside their reset
        // callbacks.
        AdCacheService.releaseAd(getBoostType());
        Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the ad container again on every resume.
        AdCacheService.showAdInto(getBoostType(), adContainer);
        Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
    }
}
