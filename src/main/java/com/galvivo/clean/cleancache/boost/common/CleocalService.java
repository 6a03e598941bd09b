package com.galvivo.clean.cleancache.boost.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.holder.BlankBeanF;
import com.galvivo.clean.cleancache.boost.common.holder.ServiceCreatedEvent;
import com.galvivo.clean.cleancache.boost.common.holder.BlankBeanO;
import com.galvivo.clean.cleancache.boost.common.holder.BlankBeanP;
import com.galvivo.clean.cleancache.boost.common.holder.BlankBeanY;
import com.galvivo.clean.cleancache.boost.common.util.ConfigStore;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.BoostManager;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.JunkCleaner;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.JunkWhitelistManager;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.ScanInitializer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地Service
 */
public class CleocalService extends Service {


    private PackageChangeReceiver packageReceiver;
    private Timer timer;

    private PowerApplication app;
    private JunkWhitelistManager whitelistManager;
    public Map appLabelMap;

    private com.galvivo.clean.cleancache.boost.memory.bean.BoostManager memoryBoostManager;

    public ScanInitializer monitor;
    public static BoostManager boostManager;

    private ProcessManager processManager;

    public boolean ready;

    public Set runningPackages;

    public JunkCleaner junkCleaner;

    private Thread loaderThread;
    private Thread initThread;

    public Set<String> getRunningPackageNames() {
        return whitelistManager.querySetAll();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMonitorActive() {
        return monitor == null ? false : monitor.isReady();
    }

    public Set getPackageNames() {
        return loadPackageSet();
    }

    public Set loadPackageSet() {
        List<String> packageNames = whitelistManager.queryRawList();
        if (((PowerApplication) getApplication()).getStartTime() == 0) {
            if (runningPackages != null) {
                runningPackages.clear();
            }
        }

        for (String name : packageNames) {
            runningPackages.add(name);
        }
        return runningPackages;
    }

    public ConfigStore getProcessInfo() {
        return monitor.getLoader();
    }

    public Map getAppLabels() {
        return appLabelMap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        processManager = new ProcessManager(this);

        packageReceiver = new PackageChangeReceiver();
        packageReceiver.service = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(packageReceiver, filter);

        app = (PowerApplication) getApplication();
        app.setAdsEnabled(true);
        runningPackages = new CopyOnWriteArraySet<>();
        ready = false;
        new Thread(new AppLoadTask()).start();
        loaderThread = new Thread(new ProcessInitTask());
        loaderThread.start();
        initThread = new Thread(new MonitorInitTask(this));
        initThread.start();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        new Thread(new IdleTask(this)).start();
        app.getPrefs().edit().putBoolean(StringDecoder.decode(""), false).commit();
        EventBus.getDefault().post(new ServiceCreatedEvent());
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(packageReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (memoryBoostManager != null) {
            memoryBoostManager.unregister();
        }
        if (whitelistManager != null) {
            whitelistManager.unregister();
        }
        if (timer != null) {
            timer.cancel();
        }
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BlankBeanP event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BlankBeanO event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BlankBeanF event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BlankBeanY event) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Notification notification =
                new Notification
                (R.drawable.courgar_shield_icon_trans,
                        StringDecoder.decode(""),
                        System.currentTimeMillis());
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        app = (PowerApplication) getApplication();
        return super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
    }

    class ProcessInitTask implements Runnable {
        @Override
        public final void run() {

            whitelistManager = JunkWhitelistManager.getInstance(CleocalService.this);
            whitelistManager.register();

            junkCleaner = JunkCleaner.getInstance(CleocalService.this);
            boostManager = BoostManager.getInstance(CleocalService.this);
            memoryBoostManager = com.galvivo.clean.cleancache.boost.memory.bean.BoostManager.getInstance(CleocalService.this);
            memoryBoostManager.register();
        }
    }

    class AppLoadTask implements Runnable {


        @Override
        public final void run() {
            ready = false;
            ProcessManager cache = new ProcessManager(CleocalService.this);
            appLabelMap = Collections.synchronizedMap(cache.getAppLabels());
            ready = true;
        }
    }

    class IdleTask implements Runnable {

        public CleocalService service;

        IdleTask(CleocalService service) {
            this.service = service;
        }

        @Override
        public final void run() {
        }
    }

    class MonitorInitTask implements Runnable {

        public CleocalService service;

        MonitorInitTask(CleocalService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            service.monitor = ScanInitializer.getInstance(service);
        }
    }

}
