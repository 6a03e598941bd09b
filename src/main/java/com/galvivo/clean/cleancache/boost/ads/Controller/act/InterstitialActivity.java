package com.galvivo.clean.cleancache.boost.ads.Controller.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdViewCreator;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class InterstitialActivity extends Activity implements View.OnClickListener {
    public static final String KEY_EVENT;
    public static final String KEY_FLAG;
    public static final String KEY_PLACEMENT;
    public static final String KEY_TAG;
    private static AdViewCreator sAdContent = null;
    private FrameLayout adContainer;

    static {
        KEY_PLACEMENT = StringDecoder.decode("");
        KEY_EVENT = StringDecoder.decode("");
        KEY_TAG = StringDecoder.decode("");
        KEY_FLAG = StringDecoder.decode("");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void setAdContent(AdViewCreator adContent) {
        sAdContent = adContent;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sAdContent == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_interstitial);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_container);
        findViewById(R.id.close).setOnClickListener(this);
        View adView = sAdContent.buildView();
        if (adView == null) {
            finish();
            return;
        }
        // Detach the ad view from a previous parent before adding it here
        ViewParent viewParent = adView.getParent();
        if (viewParent != null && (viewParent instanceof ViewGroup)) {
            ((ViewGroup) viewParent).removeView(adView);
        }
        this.adContainer.addView(adView);
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sAdContent != null) {
            AdManager.onAdReset(sAdContent.presenter);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
}
