/*
 * Shows a dialog about a package, using the package name, action and label passed in the launching
 * intent. onCreate reads those extras, the interval setting and a follow-up intent for
 * SttActivity, then showDialog creates one Dialog, fills it through showInstallDialog and requests
 * ad slot 8. The clean button either starts the follow-up intent and finishes, or, when
 * AdSettings.isStoredOne is true, replaces the same dialog's content with an ad layout and shows
 * slot 8 in it. Cancel, back and dismissal log an analytics event and finish, and onDestroy
 * releases slot 8.
 */
package com.galvivo.clean.cleancache.boost.outs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AplenActivity extends BaseStatActivity implements View.OnClickListener {

    /**
     * Created only in showDialog and reused by both layouts, so it must exist before either show
     * method runs.
     */
    private Dialog dialog;
    private View installView = null;
    private View adView = null;
    private String packageName = null;
    private String action = null;
    private String appLabel = null;
    private long now;
    /**
     * Starts at 0, so the first onResume with adShown false always moves it to the current time.
     */
    private long lastShownTime;
    private long intervalMillis;
    private boolean adShown = false;

    private Intent nextIntent;
    private LinearLayout adContainer;
    private LocationInfoBean locationInfo;

    /**
     * Builds the first prompt: the action chooses the closing string and the label is used when
     * present, with packageName as the fallback.
     */
    private void showInstallDialog() {
        installView = LayoutInflater.from(this).inflate(R.layout.diolog_install, null);
        if (installView != null) {
           TextView tv_below = (TextView) installView.findViewById(R.id.tv_below);
            TextView tv_cancel = (TextView) installView.findViewById(R.id.tv_cancle);
            TextView tv_clean = (TextView) installView.findViewById(R.id.tv_clean);
            // When the action equals the decoded constant, the sentence ends with install_name1;
            // any other action, including null, ends with uninstall_name1.
            if (StringDecoder.decode("").equals(action)) {
                if (appLabel != null) {
                    String prefix= getString(R.string.install_name);
                    String message = prefix+StringDecoder.decode("") + appLabel + StringDecoder.decode("") + getString(R.string.install_name1);
                    SpannableStringBuilder style=new SpannableStringBuilder(message);
                    // The blue span begins right after the prefix and runs for the label's length
                    // plus one character. For example, a 10-character prefix and the label "Maps"
                    // color characters 10 up to 15.
                    style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+appLabel.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                } else {
                    String prefix=getString(R.string.install_name);
                    String message = prefix+StringDecoder.decode("") + packageName + StringDecoder.decode("") +getString(R.string.install_name1);
                    SpannableStringBuilder style=new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+packageName.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);

                }

            } else {
                if (appLabel != null) {
                    String  prefix=getString(R.string.install_name);
                    String message = prefix+StringDecoder.decode("") + appLabel + StringDecoder.decode("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder style=new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+appLabel.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                } else {
                   String prefix=getString(R.string.install_name);
                    String message = prefix+StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder style=new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+1+packageName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);

                }


           }
            tv_cancel.setOnClickListener(this);
           tv_clean.setOnClickListener(this);

            // The content is set before show, so the dialog first appears with this layout.
            dialog.setContentView(installView);
            Window window = dialog.getWindow();

            window.setWindowAnimations(R.style.mystyle);
            // Showing a dialog for a finishing activity can fail with a bad-token error, so show
            // is skipped once finishing has begun.
            if (!isFinishing()) {
                dialog.show();
            }

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 290 dp becomes (int)(290 × 2.0 + 0.5) = 580 px on a density-2.0 screen.
            lp.width = dpToPx(290);
            dialog.getWindow().setAttributes(lp);
            // Outside touches are ignored, so only the buttons, back, or a dismiss close the
            // prompt.
            dialog.setCanceledOnTouchOutside(false);
            // Any dismiss goes through onBackPressed, which logs and finishes. The cancel button
            // clears this listener before dismissing so it does not log twice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Reuses the dialog from showDialog and replaces its content. Both action branches build the
     * text from install_name_clean and install_name_clean1, and differ only in using the label or
     * packageName.
     */
    private void showInstallAdDialog() {
        adView = LayoutInflater.from(this).inflate(R.layout.diolog_install_ad, null);

        TextView tv_content = (TextView) adView.findViewById(R.id.tv_name);
        if (StringDecoder.decode("").equals(action)) {
            if (appLabel != null) {
                String  prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + appLabel + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder style=new SpannableStringBuilder(message);
                style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+1+appLabel.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(style);

            } else {
                String  prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder style=new SpannableStringBuilder(message);
                style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+1+packageName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(style);
            }
        } else {
            if (appLabel != null) {
                String  prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + appLabel + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder style=new SpannableStringBuilder(message);
                style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+1+appLabel.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(style);

            } else {
                String  prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder style=new SpannableStringBuilder(message);
                style.setSpan(new ForegroundColorSpan(Color.BLUE),prefix.length(),prefix.length()+1+packageName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(style);

            }

        }


        prepareAdView();

        if (adView != null) {
            dialog.setContentView(adView);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.mystyle);

            dialog.show();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Index 0 of getScreenSize is used as the width, so this dialog is wider than the 290
            // dp install prompt.
            lp.width = AppUtils.getScreenSize(this)[0];
            dialog.getWindow().setAttributes(lp);
           
            adContainer = (LinearLayout) adView.findViewById(R.id.advertisement);
            // Slot 8 was requested in showDialog; here its ad is placed into the container from
            // the ad layout.
            AdCacheService.showAdInto(8, adContainer);
        }
        // Replaces the install prompt's listener, so closing the ad dialog also ends in
        // onBackPressed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            	onBackPressed();
            }
        });
    }

    /**
     * Without the stored flag, the activity goes straight to the follow-up screen and finishes,
     * leaving the dialog for onDestroy to dismiss. With the flag, the open dialog switches to the
     * ad layout instead.
     */
    private void proceedToClean() {
        if (!AdSettings.isStoredOne(getApplicationContext())) {
            if (nextIntent != null) {
                startActivity(nextIntent);
            }
            finish();
            return;
        }

        showInstallAdDialog();
    }

    private void prepareAdView() {

    }

    public int dpToPx(int dp) {

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 290 dp at
        // density 1.5 gives 435.5, which becomes 435.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);

    }

    public void showDialog() {

        // The dialog must exist before showInstallDialog, which sets its content. The ad is
        // requested after that so it can load while the first prompt is visible.
        dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showInstallDialog();
        AdCacheService.requestAd(8);
    }

    @Override
    public void onBackPressed() {
        // Also reached from both dismiss listeners. It logs the country and a decoded pair under
        // installDialogEvent, drops the inflated views and finishes.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getCountry());
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        MobclickAgent.onEvent(this, StringKeys.installDialogEvent, map);
        installView = null;
        adView = null;
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:

                // Country is added only when locationInfo exists, so the event is still sent
                // without it.
                HashMap<String, String> map = new HashMap<>();
                
                if (locationInfo != null) {
                    map.put(StringDecoder.decode(""), locationInfo.getCountry());
                }
                
            	map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            	
                MobclickAgent.onEvent(this, StringKeys.installDialogEvent, map);
                installView = null;
                
                // The listener is removed before dismiss so onBackPressed does not run and send a
                // second event.
                if(dialog != null && dialog.isShowing()){
                	dialog.setOnDismissListener(null);
                	dialog.dismiss();
                }
                
                dialog = null;
                
                finish();
                break;

            case R.id.tv_clean:

                // The dialog is not dismissed here; proceedToClean either finishes the activity or
                // reuses the dialog for the ad layout.
                installView = null;

                HashMap<String, String> cmap = new HashMap<>();
                if (locationInfo != null) {
                    cmap.put(StringDecoder.decode(""), locationInfo.getCountry());
                }
                cmap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                
                MobclickAgent.onEvent(this, StringKeys.installDialogEvent, cmap);

                proceedToClean();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_outclean);

        locationInfo = new LocationInfoBean(this);

        Intent intent = getIntent();
        packageName = intent.getStringExtra(StringDecoder.decode(""));
        action = intent.getStringExtra(StringDecoder.decode(""));
        appLabel = intent.getStringExtra(StringDecoder.decode(""));
        // The default is 60000 ms. A stored value of 30 seconds at index 1 makes it 30000 ms,
        // while 0 or a negative value keeps the default.
        intervalMillis = (1 * 60 * 1000);
        final long intervalSeconds = AdSettings.getLongByIndex(this, 1);
        if (intervalSeconds > 0) {
            // 配置了秒数时替代默认的1分钟
            this.intervalMillis = intervalSeconds * 1000;
        }
        try{
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }catch(Exception e){
            e.printStackTrace();
        }

        // The follow-up intent carries AnFshActivity's simple name and the value 8, which matches
        // the default AnFshActivity's getBoostType falls back to.
        nextIntent = new Intent(this, SttActivity.class);
        nextIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        nextIntent.putExtra(StringDecoder.decode(""), AnFshActivity.class.getSimpleName());
        nextIntent.putExtra(StringDecoder.decode(""), 8);
        // Runs last, so the extras, interval and follow-up intent are ready before the user can
        // tap a button.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with requestAd(8) in showDialog. The dialog is dismissed because a window still
        // showing after its activity is destroyed is reported as leaked.
        AdCacheService.releaseAd(8);
        if(dialog != null && dialog.isShowing()){
        	dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        now = System.currentTimeMillis();
        if (!adShown) {
            // With a 60000 ms interval, a resume 45 s after lastShownTime leaves it unchanged,
            // while one 61 s after moves it to now.
            if ((now - lastShownTime) >= intervalMillis) {
                lastShownTime = now;
            }
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
}
