/*
 * Reacts to a broadcast by checking stored display rules and settings, starting CleaortService
 * and, for a package other than this app, doing label work on a background AsyncTask. For two
 * decoded actions the task builds an AplenActivity intent and posts it to ReceiverHandler with a
 * 200 ms delay. The handler then starts that intent through the context saved in onReceive, so
 * onReceive must store the context before any message is posted. PowerApplication.sessionCount is
 * set to 3 when the action equals StringKeys.keyUpperG and to 2 otherwise.
 */
package com.galvivo.clean.cleancache.boost.outs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.DisplayRuleBean;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.CleaortService;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;

public class ApCheReceiver extends BroadcastReceiver {

    private String tag = ApCheReceiver.class.getSimpleName();
    /**
     * Set in onReceive and read later by launchActivity on the handler's thread.
     */
    private Context context;
    private String appLabel;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * receiver, and handleMessage runs on that thread.
     */
    private final ReceiverHandler handler = new ReceiverHandler(this);

    private static class ReceiverHandler extends Handler {

        ApCheReceiver receiverRef;

        public ReceiverHandler(ApCheReceiver receiver) {
            receiverRef = receiver;
        }

        @Override
        public void handleMessage(Message msg) {

            ApCheReceiver receiver = receiverRef;

            if (receiver == null) {
                return;
            }
            // Only code 8193 is handled, which is the code deliverIntent sets; for that code, obj
            // must be an Intent.
            switch (msg.what) {
                case 8193:
                    Intent launchAppIntent = (Intent) msg.obj;
                    receiver.launchActivity(launchAppIntent);
                    break;
                default:
                    break;
            }
        }
    }

    private void launchActivity(Intent intent) {
        // Nothing starts if onReceive has not stored a context yet or the message carried no
        // intent.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取关联配置
        final String displayRuleText = AdSettings.getStringKeyE(context);
        final DisplayRuleBean displayRules = new DisplayRuleBean(displayRuleText);
        // startHour acts as a mode switch: 0 stops here, 1 needs a network and an endHour
        // different from dayLimit, and any other value depends on isAppCleanEnabled.
        if (displayRules.startHour == 0) {
            return;
        }

        if (displayRules.startHour == 1) {
            if (!AppUtils.isNetworkAvailable(context) || displayRules.endHour == displayRules.dayLimit) {
                return;
            }
        } else {
            final boolean unLockEnable = AdSettings.isAppCleanEnabled(context);
            if (!unLockEnable) {
                return;
            }
        }

        // Logging is wrapped so that an exception from randomPercent or the logger cannot stop the
        // receiver before the service starts.
        try{
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }catch(Exception e){
            e.printStackTrace();
        }

        context.startService(new Intent(context, CleaortService.class));

        this.context = context;
        // The data URI's scheme-specific part is used as a package name; empty values and this
        // app's own package are skipped.
        final String pkg = intent.getData().getSchemeSpecificPart();
        if (!TextUtils.isEmpty(pkg) && !context.getPackageName().equals(pkg)) {
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    if (intent.getAction().equals(StringKeys.keyUpperG)) {
                        PowerApplication.sessionCount = 3;
                    } else {
                        PowerApplication.sessionCount = 2;
                    }
                    // If the package lookup throws NameNotFoundException, appLabel keeps its
                    // previous value, which may be null. The intent is still delivered and stored
                    // in that case.
                    if (intent.getAction().equals(StringDecoder.decode(""))) {
                    	
                        PackageManager pm = context.getPackageManager();
                        
                        try {
                        	//PackageInfo类提供了设备上已安装应用程序的信息
                            PackageInfo pkgInfo = pm.getPackageInfo(pkg, 0);
                            
                            ApplicationInfo applicationInfo = pkgInfo.applicationInfo;
                            
                            //检索应用程序信息对象的标签,toString()
                            appLabel = applicationInfo.loadLabel(pm).toString();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        deliverIntent(createActivityIntent(pkg, appLabel, StringDecoder.decode("")));
                        // The label is stored under the package name only when no value exists
                        // yet, so the later branch can read it back by package.
                        AppUtils.putStoredValueIfAbsent(context, pkg, appLabel);
                    }
                    if (intent.getAction().equals(StringDecoder.decode(""))) {
                        // Here the label is the value that removeStoredValue returns for this
                        // package, rather than one loaded from PackageManager.
                        appLabel = AppUtils.removeStoredValue(context, pkg);
                        deliverIntent(createActivityIntent(pkg, appLabel, StringDecoder.decode("")));
                    }
                    if (intent.getAction().equals("")) {
                    }
                    return null;
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a receiver
                // context rather than an Activity. Type, label and package go in under decoded
                // keys that AplenActivity reads in onCreate.
                private Intent createActivityIntent(String instPackage, String instAppName, String type) {

                    Intent activityIntent = new Intent(context, AplenActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.putExtra(StringDecoder.decode(""), type);
                    activityIntent.putExtra(StringDecoder.decode(""), instAppName);
                    activityIntent.putExtra(StringDecoder.decode(""), instPackage);
                    return activityIntent;
                }

                @Override
                protected void onPostExecute(String result) {

                }

                // 延迟200ms后在主线程启动界面
                private void deliverIntent(Intent intent) {
                    // Each call posts its own message, so both branches running for one action
                    // would start two activities, each 200 ms after its post.
                    Message message = new Message();
                    message.what = 8193;
                    message.obj = intent;
                    handler.sendMessageDelayed(message, 200);
                }
            }.execute();
        }
    }
}
