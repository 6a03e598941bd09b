package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.ads.views.util.BackgroundPicker;
import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLoishActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CaA extends BaseStatActivity {
    private static final String KEY_CHARGE;
    private ViewGroup adContainer;

    static {
        KEY_CHARGE = StringDecoder.decode("");
    }

    // Shows the exit ad when enabled; otherwise, or if it can't be shown, opens the next page directly
    private void showAdThenNext() {
        boolean isShow = AdSettings.isChargeExitAdEnabled(getApplicationContext());
        Logger.logError(KEY_CHARGE, StringDecoder.decode("") + (isShow ? StringDecoder.decode("") : StringDecoder.decode("")));
        if (!isShow || !AdCacheService.showAd(47, getApplicationContext(), new AdManager.OnResetListener() {
            @Override
            public void onReset() {
                AdCacheService.releaseAd(47);
                AdCacheService.requestAd(47);
                CaA.this.openNextPage();
            }
        })) {
            openNextPage();
        }
    }

    public void openNextPage() {
        Intent intent = new Intent(this, SttActivity.class);
        intent.putExtra("", 24);
        intent.putExtra("", "");
        intent.putExtra("", UnLoishActivity.class.getSimpleName());
        intent.putExtra("", 9);
        startActivity(intent);
        finish();
    }

    public void close(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        AdCacheService.requestAd(46);
        AdCacheService.requestAd(47);
        this.adContainer = (ViewGroup) findViewById(R.id.ad_container);
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundResource(BackgroundPicker.randomBackground());
        }
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        Map<String, String> event = new HashMap<>();
        event.put(StringDecoder.decode(""), locationInfoBean.getCountry());
        MobclickAgent.onEvent(this, StringDecoder.decode("") + getClass().getSimpleName() + StringDecoder.decode(""), event);
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
    }

    @Override
    protected void onDestroy() {
        showAdThenNext();
        AdCacheService.releaseAd(46);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAdInto(46, this.adContainer);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
}
