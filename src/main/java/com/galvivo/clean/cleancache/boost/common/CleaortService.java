package com.galvivo.clean.cleancache.boost.common;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.galvivo.clean.cleancache.boost.ads.Controller.act.holt.AlarmService;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.holder.FlagHolder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;
import com.galvivo.clean.cleancache.boost.lock.ScreenStateMonitor;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对外核心Service
 */
public class CleaortService extends Service {
    private static final String TAG = CleaortService.class.getSimpleName();

    private NotificationController adCacheManager;
    private ScreenStateMonitor lockManager;
    private long checkInterval;
    private final Handler handler = new Handler();
    private LocationInfoBean locationInfo;

    private void startForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(9527518, null);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 手动设置是否缓存
     */
    public void setCacheEnabled(boolean enabled) {
        adCacheManager.updateNotification(enabled);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 统计位置信息
        locationInfo = new LocationInfoBean(this);
        HashMap params = new HashMap<>();
        params.put(StringDecoder.decode(""), locationInfo.getCountry());
        params.put(StringDecoder.decode(""), "" + PowerApplication.sessionCount);
        MobclickAgent.onEvent(this, StringKeys.serviceStartEvent, params);

        //广告Service开启
        if (AdSettings.getAdServiceSwitch(this) == 1) {
            Intent adServiceIntent = new Intent(this, AdCacheService.class);
            startService(adServiceIntent);
        }

        if (AdSettings.isSwitchA(this)) {
            Intent alarmIntent = new Intent(this, AlarmService.class);
            startService(alarmIntent);
        }
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        lockManager = ScreenStateMonitor.getInstance(this);
        adCacheManager = NotificationController.getInstance(this);
        String lastCheckTimeStr = (String) AppUtils.getPreference(this, StringKeys.servicePrefsName,
                StringDecoder.decode(""), String.class, "");
        String timeStr = AppUtils.getCurrentTimeString();
        int i = (int) AppUtils.getPreference(this, StringKeys.servicePrefsName,
                StringDecoder.decode(""), Integer.class, 0);
        boolean cacheEnabled = (boolean) AppUtils.getPreference(this, StringKeys.servicePrefsName,
                StringDecoder.decode(""), Boolean.class, true);

        checkInterval = 10 * 1000;
        //广告缓存时间
        long  cacheTime=AdSettings.getLongByIndex(this, 5);
        if (cacheTime > 0) {
            checkInterval = cacheTime * 1000;
        }
        long checkTime = (long) AppUtils.getPreference(this, StringKeys.servicePrefsName,
                StringDecoder.decode(""), Long.class, 0);
        boolean isChecked = System.currentTimeMillis() - checkTime >= checkInterval;
        if (isChecked) {
            if (i < 3 || StringUtils.isEmpty(lastCheckTimeStr) || !lastCheckTimeStr.equals(timeStr)) {
                if (!cacheEnabled) {

                }

            }

        }

        startForegroundCompat();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        if (lockManager != null) {
            lockManager.release();
        }
        handler.removeCallbacksAndMessages(null);
        if (adCacheManager != null) {
            adCacheManager.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(FlagHolder flagHolder) {
        try {
            adCacheManager.updateNotification(flagHolder.isEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        super.onStartCommand(intent, flag, startId);

        // 第四个广告开启时，1秒后重新开启缓存
        if (AdSwitchUtil.isFourthAdEnabled(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCacheEnabled(false);//先关闭缓存
                    setCacheEnabled(true);//再开启缓存
                }
            }, 1000L);
        }

        return START_NOT_STICKY;
    }


}
