package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLoishActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WeA extends AppCompatActivity {
    private ViewGroup adContainer;
    private String cityJson;
    private TextView humidityView;
    private TextView mainView;
    private String tag = WeA.class.getSimpleName();
    private TextView tempView;
    private TextView windView;

    // Fills the weather views from the JSON passed in the intent
    private void parseWeatherIntent(Intent intent) throws JSONException {
        this.cityJson = intent.getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(this.cityJson)) {
            JSONObject cityObject = new JSONObject(this.cityJson);
            int value;
            if (cityObject.has(StringDecoder.decode(""))) {
                String weatherStr = cityObject.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(weatherStr)) {
                    JSONObject weatherObj = new JSONObject(weatherStr);
                    if (weatherObj.has(StringDecoder.decode(""))) {
                        value = weatherObj.optInt(StringDecoder.decode(""), 0);
                        this.tempView.setText(value + "");
                    } else {
                        this.tempView.setText("");
                    }
                    if (weatherObj.has(StringDecoder.decode(""))) {
                        value = weatherObj.optInt(StringDecoder.decode(""), 0);
                        this.humidityView.setText(value + "");
                    } else {
                        this.humidityView.setText(StringDecoder.decode(""));
                    }
                    if (weatherObj.has(StringDecoder.decode(""))) {
                        value = weatherObj.optInt(StringDecoder.decode(""), 0);
                        this.windView.setText(value + "");
                    } else {
                        this.windView.setText(StringDecoder.decode(""));
                    }
                    if (weatherObj.has(StringDecoder.decode(""))) {
                        String val = weatherObj.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(val)) {
                            this.mainView.setText(val);
                            return;
                        } else {
                            this.mainView.setText(StringDecoder.decode(""));
                            return;
                        }
                    }
                    this.mainView.setText(StringDecoder.decode(""));
                }
            }
        }
    }

    // Shows the exit ad when enabled; otherwise, or if it can't be shown, opens the next page directly
    private void showAdThenNext() {
        boolean isShow = AdSettings.isWeatherExitAdEnabled(getApplicationContext());
        Log.e(this.tag, StringDecoder.decode("") + (isShow ? StringDecoder.decode("") : StringDecoder.decode("")));
        if (!isShow || !AdCacheService.showAd(24, getApplicationContext(), new AdManager.OnResetListener() {
            @Override
            public void onReset() {
                AdCacheService.releaseAd(24);
                AdCacheService.requestAd(24);
                WeA.this.openNextPage();
            }
        })) {
            openNextPage();
        }
    }

    public void close(View v) {
        finish();
    }

    public void openNextPage() {
        Intent intent = new Intent(this, SttActivity.class);
        intent.putExtra("", 0);
        intent.putExtra("", "");
        intent.putExtra("", UnLoishActivity.class.getSimpleName());
        intent.putExtra("", 9);
        startActivity(intent);
        finish();
    }

    public int randomBackground() {
        switch (new Random().nextInt(10)) {
            case 1:
                return R.drawable.bg_1;
            case 2:
                return R.drawable.bg_2;
            case 3:
                return R.drawable.bg_3;
            case 4:
                return R.drawable.bg_4;
            case 5:
                return R.drawable.bg_5;
            case 6:
                return R.drawable.bg_6;
            case 7:
                return R.drawable.bg_7;
            case 8:
                return R.drawable.bg_8;
            case 9:
                return R.drawable.bg_9;
            default:
                return R.drawable.bg_0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.requestAd(23);
        AdCacheService.requestAd(24);
        setContentView(R.layout.activity_weather);
        findViewById(R.id.root).setBackgroundResource(randomBackground());
        this.tempView = (TextView) findViewById(R.id.tv_temp);
        this.mainView = (TextView) findViewById(R.id.tv_main);
        this.humidityView = (TextView) findViewById(R.id.tv_humidity);
        this.windView = (TextView) findViewById(R.id.main_wind);
        this.adContainer = (ViewGroup) findViewById(R.id.ad_container);
        onNewIntent(getIntent());
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        Map<String, String> event = new HashMap<>();
        event.put(StringDecoder.decode(""), locationInfoBean.getCountry());
        MobclickAgent.onEvent(this, StringKeys.EVENT_WEATHER, event);
    }

    @Override
    protected void onDestroy() {
        showAdThenNext();
        AdCacheService.releaseAd(23);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            parseWeatherIntent(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAdInto(23, this.adContainer);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
}
