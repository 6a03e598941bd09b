/*
 * Lists installed packages, split into user and system apps, and removes entries as packages
 * change. onCreate requests ad slot 12, reads the referrer extra, sets up the tabs, adapter and
 * package receiver, then calls loadApps. loadApps shows a spinner, runs collectPackages on a
 * worker thread and posts back to the UI thread to fill the adapter with user apps and dismiss the
 * spinner. It also shows the ad unless the referrer matches one of two decoded values. Tab clicks
 * swap the adapter contents between the two lists, and onDestroy unregisters the receiver and may
 * release slot 12.
 */
package com.galvivo.clean.cleancache.boost.waremanager;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.MabActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名称：卸载应用管理界面
 */
public class ApMarActivity extends BaseStatActivity implements View.OnClickListener {
    private ListView listView;
    private AppListAdapter adapter;
    private View userAppView;
    private View systemAppView;
    private TextView userAppTab;
    private TextView systemAppTab;

    /**
     * Created by showProgress and set to null once dismissed, so each dismissal path checks for
     * null and isShowing first.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate before loadApps, which needs both lists non-null; collectPackages
     * refills them on the worker thread.
     */
    private List<AppInfo> userApps;
    private List<AppInfo> systemApps;
    /**
     * Compared against decoded values to decide whether the ad shows on load or on back, and
     * whether it is released on destroy.
     */
    private String referrer;

    private PackageChangeReceiver packageReceiver;

    /**
     * If collectPackages throws, the spinner is still dismissed on the UI thread, but the adapter
     * is left untouched.
     */
    private void loadApps() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    collectPackages();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips all UI work if the activity is finishing, since the worker
                            // thread can outlive it.
                            if (!isFinishing()) {
                                if (!TextUtils.equals(referrer, StringDecoder.decode(""))) {
                                    if (!TextUtils.equals(referrer, StringDecoder.decode("")))
                                        showAd();
                                }

                                // Only user apps are loaded at first, matching the user tab that
                                // onCreate marks visible.
                                if (listView == null || adapter == null) return;

                                adapter.clearApps();
                                adapter.addApps(userApps);
                                adapter.notifyDataSetInvalidated();

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows ad slot 12, the same slot requested in onCreate; the reset callback does nothing.
     */
    private void showAd() {
        AdCacheService.showAd(12, getApplicationContext(), new AdManager.OnResetListener() {

            @Override
            public void onReset() {
            }
        });
    }

    /**
     * The spinner is not cancelable, so the user cannot dismiss it, and it is only shown if the
     * activity is not finishing.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!isFinishing())
            progressDialog.show();
    }

    /**
     * Looked up by reflection in collectPackages, and stays null on the first load if the lookup
     * fails.
     */
    private Method getStatsMethod;//隐藏方法

    /**
     * Runs off the UI thread. It clears both lists, skips this app's own package and builds one
     * AppInfo for each other package. A package counts as a system app when FLAG_SYSTEM is set,
     * and as movable unless FLAG_EXTERNAL_STORAGE is set.
     */
    private void collectPackages() {

        userApps.clear();
        systemApps.clear();
        PackageManager packageManager = getPackageManager();
        //获取全部安装的包
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        // A NoSuchMethodException is printed and the loop still runs; each later invoke then
        // throws and is ignored, leaving cacheSize at 0.
        try {
            getStatsMethod = getPackageManager().getClass().getMethod(StringDecoder.decode(""),
                    String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        String pkgName = getApplicationContext().getPackageName();
        for (PackageInfo packageInfo : installedPackages) {
            String packageName = packageInfo.packageName;
            if (TextUtils.equals(pkgName, packageName)) continue;

            final AppInfo appInfo = new AppInfo();
            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
            int flags = packageInfo.applicationInfo.flags;
            appInfo.setUid(packageInfo.applicationInfo.uid);

            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }

            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                appInfo.setMovable(false);
            } else {
                appInfo.setMovable(true);
            }

            appInfo.setName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            appInfo.setPackageName(packageName);
            appInfo.setVersionName(packageInfo.versionName);

            try {
                // The size arrives through the observer callback on another thread and may come
                // after the list is shown. It is the sum of cache, code and data sizes; for
                // example 2 MB + 10 MB + 3 MB gives 15 MB. The lock on appInfo guards that write.
                getStatsMethod.invoke(getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException {
                        synchronized (appInfo) {
                            appInfo.setCacheSize(packageStats.cacheSize + packageStats.codeSize + packageStats.dataSize);
                        }

                    }
                });
            } catch (Exception ignore) {
            }
            // 用户自装的包与系统预装的包
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The same FLAG_SYSTEM test sorts the package into systemApps or userApps.
                appInfo.setUserApp(false);
                systemApps.add(appInfo);
            } else {
                appInfo.setUserApp(true);
                userApps.add(appInfo);
            }
        }

    }

    /**
     * Listens for package broadcasts with a decoded data scheme; onDestroy unregisters the
     * receiver.
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Requests ad slot 12 early so it can be ready when the list finishes loading.
        AdCacheService.requestAd(12);
        referrer = getIntent().getStringExtra(StringDecoder.decode(""));
        userApps = new ArrayList<>();
        systemApps = new ArrayList<>();
        userAppView = findViewById(R.id.view1);
        userAppView.setVisibility(View.VISIBLE);
        systemAppView = findViewById(R.id.view2);
        systemAppView.setVisibility(View.INVISIBLE);
        try {
            Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView = (ListView) findViewById(R.id.user_listview);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        userAppTab = (TextView) findViewById(R.id.user_app);
        systemAppTab = (TextView) findViewById(R.id.system_app);
        userAppTab.setOnClickListener(this);
        systemAppTab.setOnClickListener(this);
        findViewById(R.id.user_back).setOnClickListener(this);

        LocationInfoBean locationInfo = new LocationInfoBean(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(this, StringKeys.appManagerEvent, hashMap);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        registerPackageReceiver();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Releases slot 12 only when the referrer matches neither decoded value, using the same
        // form of test that loadApps uses before showing the ad.
        if (!TextUtils.equals(referrer, StringDecoder.decode("")) &&
                !TextUtils.equals(referrer, StringDecoder.decode("")))
            AdCacheService.releaseAd(12);
    }

    @Override
    public void onBackPressed() {
        // When the referrer matches one of two decoded values, back first starts MabActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and a decoded extra, then shows the ad. Every referrer then
        // finishes through super.onBackPressed.
        if (StringDecoder.decode("").equals(referrer)
                || StringDecoder.decode("").equals(referrer)) {
            Intent mainIntent = new Intent(this, MabActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(mainIntent);
            showAd();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_back:
                onBackPressed();
                break;
            case R.id.user_app:
                userAppView.setVisibility(View.VISIBLE);
                systemAppView.setVisibility(View.INVISIBLE);
                // Returns early if the adapter is null; otherwise replaces the adapter contents
                // with the user list.
                if (adapter == null) return;
                adapter.clearApps();
                adapter.addApps(userApps);
                adapter.notifyDataSetInvalidated();

                break;
            case R.id.system_app:
                userAppView.setVisibility(View.INVISIBLE);
                systemAppView.setVisibility(View.VISIBLE);
                if (adapter == null) return;
                adapter.clearApps();
                adapter.addApps(systemApps);
                adapter.notifyDataSetInvalidated();
                break;
            default:
                break;
        }
    }

    // 收到广播后，从列表中移除对应的包
    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the data string, cuts away everything up to and including the first occurrence
            // of a decoded separator, and removes that package name from the adapter. Empty data
            // or a missing adapter ends early. Only the adapter changes; userApps and systemApps
            // keep the entry.
            if (intent.getAction().equals("")) {
                String packageName = intent.getDataString();
                if (TextUtils.isEmpty(packageName) || adapter == null) return;
                String pkgName = packageName.contains(StringDecoder.decode("")) ? packageName.substring
                        (packageName.indexOf(StringDecoder.decode("")) + 1) : packageName;
                adapter.removeApp(pkgName);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
