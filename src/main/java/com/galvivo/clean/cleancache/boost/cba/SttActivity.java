/*
 * Launcher screen that starts background work and then forwards the user to a target screen picked
 * from two intent extras. onCreate logs an open event, reads the entry type and target name, and
 * calls startServices. startServices starts two services, requests ad slot 10 and starts a handler
 * poll on the keyguard. Once the device is unlocked, scheduleRedirect waits one second and either
 * calls navigateToTarget directly or first shows the slot 10 ad. navigateToTarget maps the entry
 * type and target name to an intent and an analytics event, and finishes this screen in every
 * branch. A banner from slot 32 is shown on each resume, and a saved-state marker makes a
 * recreated instance navigate at once.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.bst.ClnSepstActivity;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.CleanishActivity;
import com.galvivo.clean.cleancache.boost.common.CleaortService;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.jnk.SafeCleanJunkCleanActivity;
import com.galvivo.clean.cleancache.boost.lock.LockStateHelper;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLoishActivity;
import com.galvivo.clean.cleancache.boost.outs.AnFshActivity;
import com.galvivo.clean.cleancache.boost.waremanager.ApMarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SttActivity extends BaseStatActivity {

    private int retryCount = 0;
    private LinearLayout privacyPolicyLayout;
    private ViewGroup adBannerContainer;
    private LocationInfoBean locationInfo;
    private static final String TAG = SttActivity.class.getSimpleName();
    /**
     * Makes the preference write in onPause happen once per instance.
     */
    private boolean firstPause = true;
    /**
     * Set by startServices. While it is 0, the handler skips the one-minute timeout check.
     */
    private long startTime;
    /**
     * Both are read from the intent in onCreate and again in onNewIntent, and they drive
     * scheduleRedirect and navigateToTarget.
     */
    private String entryType;
    private String targetActivityName;
    // Waits while the device is locked; gives up after one minute
    private Handler delayHandler = new Handler() {
        // Every message triggers the same check, whatever its what value. A locked device is
        // re-polled every 200 ms, so about 300 polls happen before the timeout.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            if (startTime != 0 && currentTime - startTime > 60 * 1000) {
                // On timeout it navigates directly, skipping scheduleRedirect and its slot 10 ad.
                delayHandler.removeCallbacksAndMessages(null);
                navigateToTarget();
            } else {
                boolean keyguarded = LockStateHelper.isKeyguardLocked(getApplicationContext());
                if (keyguarded) {
                    delayHandler.sendEmptyMessageDelayed(1, 200);
                } else {
                    // Clears pending polls so that only one redirect is scheduled.
                    delayHandler.removeCallbacksAndMessages(null);
                    scheduleRedirect();
                }
            }
        }
    };

    /**
     * Each branch builds one intent, usually logs a country-tagged event, starts the target and
     * finishes. A target name that matches no listed class in a branch falls back to MabActivity
     * with no extras and no event.
     */
    private void navigateToTarget() {
        Intent targetIntent;
        if (StringDecoder.decode("").equals(entryType)) {
            if (MabActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_FIRST_MAIN, map);
                targetIntent = new Intent(this, MabActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, leaving MabActivity as its
                // only activity. The other branches use SINGLE_TOP, which reuses an instance
                // already on top.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (ClnSepstActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_FIRST_BOOST, map);
                targetIntent = new Intent(this, ClnSepstActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (SafeCleanJunkCleanActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_FIRST_JUNK, map);
                targetIntent = new Intent(this, SafeCleanJunkCleanActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (ApMarActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_FIRST_APP_MANAGER, map);
                targetIntent = new Intent(this, ApMarActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (MabActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_FIRST_MAIN_REPEAT, map);
                targetIntent = new Intent(this, MabActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else {
                targetIntent = new Intent(this, MabActivity.class);
                startActivity(targetIntent);
                finish();
            }
        } else if (StringDecoder.decode("").equals(entryType)) {
            if (ClnSepstActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_SECOND_BOOST, map);
                targetIntent = new Intent(this, ClnSepstActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (SafeCleanJunkCleanActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_SECOND_JUNK, map);
                targetIntent = new Intent(this, SafeCleanJunkCleanActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (ApMarActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_SECOND_APP_MANAGER, map);
                targetIntent = new Intent(this, ApMarActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else if (MabActivity.class.getSimpleName().equals(targetActivityName)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_SECOND_MAIN, map);
                targetIntent = new Intent(this, MabActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(targetIntent);
                finish();
            } else {
                targetIntent = new Intent(this, MabActivity.class);
                startActivity(targetIntent);
                finish();
            }
        } else if (StringDecoder.decode("").equals(entryType)) {
            // This branch continues into result screens and sets EXTRA_FROM_OWN_FLOW true, the
            // flag FinishActivity reads to choose its ad path.
            if (UnLoishActivity.class.getSimpleName().equals(targetActivityName)) {
                Intent continueIntent = new Intent(this, UnLoishActivity.class);
                continueIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                continueIntent.putExtra(StringKeys.EXTRA_FROM_OWN_FLOW, true);
                // Forwards a string extra from the current intent, which onNewIntent may have
                // replaced.
                continueIntent.putExtra(StringDecoder.decode(""),
                        getIntent().getStringExtra(StringDecoder.decode("")));
                continueIntent.putExtra(StringDecoder.decode(""), 9);
                startActivity(continueIntent);
                finish();
            } else if (AnFshActivity.class.getSimpleName().equals(targetActivityName)) {
                Intent continueIntent = new Intent(this, AnFshActivity.class);
                continueIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                continueIntent.putExtra(StringKeys.EXTRA_FROM_OWN_FLOW, true);
                continueIntent.putExtra(StringDecoder.decode(""), 8);
                startActivity(continueIntent);
                finish();
            } else if (CleanishActivity.class.getSimpleName().equals(targetActivityName)) {
                Intent continueIntent = new Intent(this, CleanishActivity.class);
                continueIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                continueIntent.putExtra(StringDecoder.decode(""),
                        getIntent().getStringExtra(StringDecoder.decode("")));
                continueIntent.putExtra(StringKeys.EXTRA_FROM_OWN_FLOW, true);
                startActivity(continueIntent);
                finish();
            } else {
                targetIntent = new Intent(this, MabActivity.class);
                startActivity(targetIntent);
                finish();
            }
        } else if ("".equals(entryType)) {
            targetIntent = new Intent(this, MabActivity.class);
            startActivity(targetIntent);
            finish();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder.decode(""), locationInfo.getCountry());
            MobclickAgent.onEvent(this, StringKeys.EVENT_OTHER_ENTRY, map);
            targetIntent = new Intent(this, MabActivity.class);
            startActivity(targetIntent);
            finish();
        }
    }

    /**
     * Slot 10 is requested here so scheduleRedirect can show it. The shortcut is created only when
     * the second ad switch is on.
     */
    private void startServices() {
        Intent intent = new Intent(this, CleaortService.class);
        PowerApplication.sessionCount = 1;
        startService(intent);
        startService(new Intent(this, CleocalService.class));
        AdCacheService.requestAd(10);
        if (AdSwitchUtil.isSecondAdEnabled(this)) {
            AppUtils.createShortcutOnce(this);
        }
        // Recorded before the first message so the one-minute limit counts from this point.
        startTime = System.currentTimeMillis();
        // The argument is the message what code, which the handler does not inspect, so the first
        // poll runs at once.
        delayHandler.sendEmptyMessage(200);
    }

    /**
     * Waits 1000 ms. The isFinishing check stops a second navigation when this screen is already
     * closing, for example after the restored-state navigation in onCreate.
     */
    private void scheduleRedirect() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // A non-empty entry type skips the ad. Null or empty goes through slot 10, and
                    // navigation happens on reset or immediately if nothing was shown.
                    if (!TextUtils.isEmpty(entryType)) {
                        navigateToTarget();
                    } else {
                        boolean adShown = AdCacheService.showAd(
                                10,
                                getApplicationContext(),
                                new AdManager.OnResetListener() {
                                    @Override
                                    public void onReset() {
                                        navigateToTarget();
                                    }
                                });
                        if (!adShown) {
                            navigateToTarget();
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requested before the layout so that onResume can show the banner.
        AdCacheService.requestAd(32);
        setContentView(R.layout.activity_launcher);
        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);
        locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(this, StringKeys.EVENT_SPLASH_OPEN, map);
        entryType = getIntent().getStringExtra(StringDecoder.decode(""));
        targetActivityName = getIntent().getStringExtra(StringDecoder.decode(""));
        // Records the last unlock-clean time when the entry type matches; onNewIntent does the
        // same.
        if (StringDecoder.decode("").equals(entryType)) {
            AdSettings.setLastUnlockCleanTime(
                    getApplicationContext(),
                    System.currentTimeMillis());
        }
        // A recreated instance that finds the marker written by onSaveInstanceState navigates at
        // once rather than waiting for the poll.
        if (savedInstanceState != null) {
            String flag = savedInstanceState.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(flag)) {
                if (flag.equals(StringDecoder.decode(""))) {
                    navigateToTarget();
                }
            }
        }
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
        }
        privacyPolicyLayout = (LinearLayout)findViewById(R.id.ll_private_policy_confirm);
        // The privacy confirmation layout is always hidden on this screen.
        privacyPolicyLayout.setVisibility(View.GONE);
        // Runs last, after the extras are read, because the redirect depends on entryType.
        startServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending polls and the redirect runnable so neither fires after destroy, then
        // releases slots 10 and 32.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        AdCacheService.releaseAd(10);
        AdCacheService.releaseAd(32);
        Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the forwarded extra in navigateToTarget,
        // see the new extras. Polling is not restarted here.
        setIntent(intent);
        entryType = getIntent().getStringExtra(StringDecoder.decode(""));
        targetActivityName = getIntent().getStringExtra(StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(entryType)) {
            AdSettings.setLastUnlockCleanTime(
                    getApplicationContext(),
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes false to a preference only on this instance's first pause.
        if (firstPause) {
            AppUtils.putPreference(this, StringKeys.PREFS_NAME,
                    StringDecoder.decode(""), false);
            firstPause = false;
        }
        Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the slot 32 banner and tracks the screen under the class simple name each time the
        // screen resumes.
        AdCacheService.showAdInto(32, adBannerContainer);
        PowerApplication.instance.trackScreen(TAG);
        Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the marker that onCreate checks when restoring state.
        outState.putString(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
