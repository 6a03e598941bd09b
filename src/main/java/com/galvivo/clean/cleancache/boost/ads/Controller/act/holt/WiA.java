package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLoishActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WiA extends BaseStatActivity {
    private ViewGroup adContainer;
    private TextView bodyView;
    private Handler handler;
    private long lastRxBytes = 0;
    private long lastSampleTime = 0;
    // Shows the received bytes per second, refreshed once a second
    private Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            long currentRxBytes = WiA.this.getRxBytes();
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime == WiA.this.lastSampleTime ? currentTime : currentTime - WiA.this.lastSampleTime;
            long bytesPerSecond = ((currentRxBytes - WiA.this.lastRxBytes) * 1000) / timeInterval;
            WiA.this.bodyView.setText(Formatter.formatFileSize(WiA.this.getApplicationContext(), bytesPerSecond) + StringDecoder.decode(""));
            WiA.this.lastSampleTime = currentTime;
            WiA.this.lastRxBytes = currentRxBytes;
            WiA.this.handler.postDelayed(WiA.this.speedUpdater, 1000);
        }
    };
    private final String tag = getClass().getSimpleName();

    private long getRxBytes() {
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes();
    }

    // Shows the exit ad when enabled; otherwise, or if it can't be shown, opens the next page directly
    private void showAdThenNext() {
        boolean isShow = AdSettings.isWifiExitAdEnabled(getApplicationContext());
        Logger.logError(this.tag, StringDecoder.decode("") + (isShow ? StringDecoder.decode("") : StringDecoder.decode("")));
        if (!isShow || !AdCacheService.showAd(27, getApplicationContext(), new AdManager.OnResetListener() {
            @Override
            public void onReset() {
                AdCacheService.releaseAd(27);
                AdCacheService.requestAd(27);
                WiA.this.openNextPage();
            }
        })) {
            openNextPage();
        }
    }

    public void openNextPage() {
        Intent intent = new Intent(this, SttActivity.class);
        intent.putExtra("", 12);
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
        AdCacheService.requestAd(22);
        AdCacheService.requestAd(27);
        setContentView(R.layout.activity_wifi);
        Intent intent = getIntent();
        String result = intent.getStringExtra(WiR.EXTRA_TEXT);
        TextView numberView = (TextView) findViewById(R.id.tv_number);
        numberView.setText(result);
        this.adContainer = (ViewGroup) findViewById(R.id.ad_container);
        this.bodyView = (TextView) findViewById(R.id.tv_body);
        this.handler = new Handler();
        this.handler.post(this.speedUpdater);
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        Map<String, String> event = new HashMap<>();
        event.put(StringDecoder.decode(""), locationInfoBean.getCountry());
        MobclickAgent.onEvent(this, StringDecoder.decode("") + getClass().getSimpleName() + StringDecoder.decode(""), event);
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        showAdThenNext();
        AdCacheService.releaseAd(22);
        this.handler.removeCallbacks(this.speedUpdater);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAdInto(22, this.adContainer);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
}
