/*
 * Drives the settings screen. onCreate builds a LocationInfoBean first and then calls initViews.
 * initViews wires each row and switch to onClick, paints each switch from its stored AdSettings or
 * AdSwitchUtil value, hides each row whose remote switch is not 2, and sends a settings page
 * analytics event with the country. onClick handles navigation (back, rate, about, feedback,
 * privacy) and flips the toggles. Each toggle keeps its icon in step with its state and writes the
 * new value back through AdSettings, so the next onCreate re-reads what was chosen.
 */
package com.galvivo.clean.cleancache.boost.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.holder.FlagHolder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.lock.manager.LockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 设置页面
 */
public class ClnpSegActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Screen name passed to PowerApplication.trackScreen in onCreate.
     */
    private static final String TAG = ClnpSegActivity.class.getSimpleName();
    private LinearLayout titleLayout;
    private RelativeLayout markLayout;// 评分
    private RelativeLayout aboutLayout;// 关于
    private TextView versionText;// 版本名称
    private ImageView mainSwitch;// 总开关
    private RelativeLayout feedbackLayout;// 反馈意见
    private RelativeLayout privacyLayout;//  隐私政策
    private ImageView notificationSwitch;
    private ImageView shortcutSwitch;
    private ImageView unlockSwitch;
    private ImageView appCleanSwitch;

    /**
     * These starting values are overwritten in initViews from stored settings; afterwards they
     * hold the state that onClick flips.
     */
    private boolean mainOn = false;// 总开关状态
    private boolean notificationOn = true;// 常驻通知
    private boolean unlockOn = false;// 解锁开关
    private boolean shortcutOn = false;// 桌面快捷开关
    /**
     * Set in onCreate before initViews. Both initViews and the main switch click read its country,
     * so it must exist before either runs.
     */
    private LocationInfoBean locationInfo;


    /**
     * Looks up each view by id and registers this activity as its click listener. The switch icons
     * are chosen here from stored state, not from layout defaults.
     */
    private void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        markLayout = (RelativeLayout) findViewById(R.id.rl_mark);
        markLayout.setOnClickListener(this);

        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        feedbackLayout.setOnClickListener(this);

        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);

        privacyLayout = (RelativeLayout) findViewById(R.id.rl_privacy);
        privacyLayout.setOnClickListener(this);

        mainSwitch = (ImageView) findViewById(R.id.img_off_on);
        mainSwitch.setOnClickListener(this);

        unlockSwitch = (ImageView) findViewById(R.id.img_unlock_off_on);
        unlockSwitch.setOnClickListener(this);

        appCleanSwitch = (ImageView) findViewById(R.id.f1_appclean_img_off_on);
        appCleanSwitch.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(AppUtils.getAppVersionName());

        // The switch_on or switch_off drawable mirrors the boolean; the same pattern repeats for
        // each switch below.
        mainOn = AdSettings.isMainSwitchOn(this);// 获取总开关状态
        if (mainOn)
            mainSwitch.setImageResource(R.drawable.switch_on);
        else
            mainSwitch.setImageResource(R.drawable.switch_off);

        notificationSwitch = (ImageView) findViewById(R.id.img_notification_off_on);
        notificationSwitch.setOnClickListener(this);
        notificationOn = AdSettings.isNotificationEnabled(this);// 获取常驻通知栏状态
        if (notificationOn)
            notificationSwitch.setImageResource(R.drawable.switch_on);
        else
            notificationSwitch.setImageResource(R.drawable.switch_off);

        shortcutSwitch = (ImageView) findViewById(R.id.img_short_off_on);
        shortcutSwitch.setOnClickListener(this);
        shortcutOn = AdSettings.isShortcutEnabled(this);// 获取桌面快捷是否选择
        if (shortcutOn)
            shortcutSwitch.setImageResource(R.drawable.switch_on);
        else
            shortcutSwitch.setImageResource(R.drawable.switch_off);

        // No field keeps the app clean state; its click handler reads the stored value afresh on
        // every click.
        if (AdSwitchUtil.isFifthAdEnabled(getApplicationContext()))
            appCleanSwitch.setImageResource(R.drawable.switch_on);
        else
            appCleanSwitch.setImageResource(R.drawable.switch_off);

        unlockOn = AdSettings.isUnlockEnabled(this);// 获取开锁屏是否选择
        if (unlockOn)
            unlockSwitch.setImageResource(R.drawable.switch_on);
        else
            unlockSwitch.setImageResource(R.drawable.switch_off);

        // 设置页面中 各开关的显示与隐藏
        int notificationSwitch = AdSwitchUtil.getFourthAdSwitch(this);
        // Each row is shown only when its remote switch value is exactly 2; any other value, such
        // as 0 or 1, hides it with GONE so it takes no space. These local ints shadow the
        // ImageView fields of the same names, but only inside this method.
        if (notificationSwitch == 2) {
            findViewById(R.id.rl_notification_on_off).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_notification_on_off).setVisibility(View.GONE);
        }

        int unlockSwitch = AdSwitchUtil.getThirdAdSwitch(this);
        if (unlockSwitch == 2) {
            findViewById(R.id.rl_unlock_on_off).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_unlock_on_off).setVisibility(View.GONE);
        }

        int shortSwitch = AdSwitchUtil.getSecondAdSwitch(this);
        if (shortSwitch == 2) {
            findViewById(R.id.rl_short_cut_on_off).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_short_cut_on_off).setVisibility(View.GONE);
        }

        int boostchargeSwitch = AdSwitchUtil.getFirstAdSwitch(this);
        if (boostchargeSwitch == 2) {
            findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.GONE);
        }

        int appcleanSwitch = AdSwitchUtil.getFifthAdSwitch(this);
        if (appcleanSwitch == 2) {
            findViewById(R.id.rl_apk_clean_on_off).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_apk_clean_on_off).setVisibility(View.GONE);
        }

        // One settings page event is sent per creation, tagged with the country from locationInfo.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(this, StringKeys.settingPageEvent, hashMap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            // First tries a market intent aimed at an explicit class. If starting it throws, for
            // example because no such activity exists, it retries with an intent built from a
            // decoded action and the same package uri, so the system picks a handler.
            case R.id.rl_mark:
                try {
                    Intent marketIntent = new Intent(StringDecoder.decode(""), AppUtils.toUri(getApplicationContext().getPackageName()));
                    marketIntent.setClassName(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    startActivity(marketIntent);
                    // System.gc() is only a hint to the runtime and has no effect on the launched
                    // intent.
                    System.gc();
                } catch (Exception e) {
                    startActivity(new Intent(StringDecoder.decode(""), AppUtils.toUri(getApplicationContext().getPackageName())));
                }
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, CleSweoutActivity.class));
                break;

            // Turning the main switch on also calls LockManager.enable. Turning it off only stores
            // false and does not call LockManager.
            case R.id.img_off_on:
                mainOn = !mainOn;
                if (mainOn) {
                    mainSwitch.setImageResource(R.drawable.switch_on);
                    AdSettings.setMainSwitch(this, true);
                    LockManager.getInstance().enable(this);
                } else {
                    mainSwitch.setImageResource(R.drawable.switch_off);
                    AdSettings.setMainSwitch(this, false);
                }

                // The event carries the country and the new state as the text "true" or "false",
                // produced by String.valueOf.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(""), locationInfo.getCountry());
                hashMap.put(StringDecoder.decode(""), String.valueOf(mainOn));
                MobclickAgent.onEvent(this, StringKeys.mainSwitchEvent, hashMap);
                break;

            case R.id.rl_feedback:
                // Builds a send intent with decoded extras, using the recipient string to both
                // alone and as a one-element array. It is then wrapped in a chooser titled from
                // resources, so the user picks the sending app.
                final Intent feedbackIntent = new Intent(StringDecoder.decode(""));
                String to = "";
                feedbackIntent.putExtra(StringDecoder.decode(""), to);
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.putExtra(StringDecoder.decode(""), new String[]{to});
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.setType(StringDecoder.decode(""));
                startActivity(Intent.createChooser(feedbackIntent, getString(R.string.chose_the_software_to_send_email)));
                break;

            case R.id.img_notification_off_on:
                // The new state is posted on the default EventBus inside a FlagHolder so
                // subscribers can react at once, and it is stored afterwards.
                notificationOn = !notificationOn;

                if (notificationOn)
                    notificationSwitch.setImageResource(R.drawable.switch_on);
                else
                    notificationSwitch.setImageResource(R.drawable.switch_off);

                FlagHolder flagHolder = new FlagHolder();
                flagHolder.setEnabled(notificationOn);
                org.greenrobot.eventbus.EventBus.getDefault().post(flagHolder);

                AdSettings.setNotificationEnabled(this, notificationOn);
                break;

            case R.id.img_short_off_on:
                // When switched on it calls AppUtils.createShortcutOnce; when switched off it
                // calls AppUtils.sendShortcutBroadcast. The stored flag is written after either
                // call.
                shortcutOn = !shortcutOn;
                if (shortcutOn) {
                    shortcutSwitch.setImageResource(R.drawable.switch_on);
                    AppUtils.createShortcutOnce(this);
                } else {
                    shortcutSwitch.setImageResource(R.drawable.switch_off);
                    AppUtils.sendShortcutBroadcast(this);
                }

                AdSettings.setShortcutEnabled(this, shortcutOn);
                break;

            case R.id.img_unlock_off_on:
                // Only the icon and the stored flag change here; no other component is notified.
                unlockOn = !unlockOn;
                if (unlockOn)
                    unlockSwitch.setImageResource(R.drawable.switch_on);
                else
                    unlockSwitch.setImageResource(R.drawable.switch_off);

                AdSettings.setUnlockEnabled(this, unlockOn);
                break;

            case R.id.f1_appclean_img_off_on:
                // Reads the stored value on each click, inverts it, repaints and saves it, so two
                // clicks return to the start. Example: a stored false becomes true, the icon turns
                // switch_on and true is saved.
                boolean isAppCleanOn;
                isAppCleanOn = AdSettings.isAppCleanEnabled(getApplicationContext());
                isAppCleanOn = !isAppCleanOn;
                if (isAppCleanOn)
                    appCleanSwitch.setImageResource(R.drawable.switch_on);
                else
                    appCleanSwitch.setImageResource(R.drawable.switch_off);
                AdSettings.setAppCleanEnabled(this, isAppCleanOn);
                break;
            case R.id.rl_privacy:
                // Opens the uri from AppUtils.getDefaultUri with a decoded action. Any failure to
                // start, such as no handler, is swallowed and the screen stays open.
                try {
                    Intent agreementIntent = new Intent(StringDecoder.decode(""), AppUtils.getDefaultUri(this));
                    startActivity(agreementIntent);
                    System.gc();
                } catch (Exception ignore) {
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Must run before initViews, which reads the country from it.
        locationInfo = new LocationInfoBean(this);

        // initialize the UI
        initViews();


        // Registers this screen under its simple class name. The logging call after it is wrapped,
        // so any exception is only printed.
        PowerApplication.instance.trackScreen(TAG);
        try {
            Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
