package com.galvivo.clean.cleancache.boost.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

public class WebActivity extends BaseStatActivity {

    private WebView privacyWebView;
    private TextView titleView;
    private ImageButton settingButton;
    private ImageView backButton;
    private String pageType;

    private void initViews() {

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        privacyWebView = findViewById(R.id.wb_privacy);
        settingButton = findViewById(R.id.ib_setting);
        settingButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadPage() {
        //隐私政策
        if (!StringUtils.isEmpty(pageType) && pageType.equals(StringDecoder.decode(""))) {
            privacyWebView.loadUrl("");
            titleView.setText(R.string.Privacy_Policy);
        }
        else if (!StringUtils.isEmpty(pageType) && pageType.equals(StringDecoder.decode(""))) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getStringExtra(StringDecoder.decode(""));
        }

        initViews();
        loadPage();

        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

}
