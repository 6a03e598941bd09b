/*
 * Shows the about screen. onCreate inflates the layout, fills the version label from
 * AppUtils.getAppVersionName and makes the title row close the activity. It then passes a decoded
 * tag and the AdSettings.randomPercent value, as text, to Logger.logError.
 */
package com.galvivo.clean.cleancache.boost.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;

/**
 * 关于界面
 */
public class CleSweoutActivity extends BaseStatActivity implements View.OnClickListener {
    private LinearLayout titleLayout;
    private TextView versionView;


    @Override
    public void onClick(View view) {
        // Only the title row is registered with this listener, so any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        versionView = (TextView) findViewById(R.id.tv_version_name);
        versionView.setText(AppUtils.getAppVersionName());
        // Any exception from decoding or logging is printed and dropped, so screen setup never
        // fails because of it.
        try {
            Logger.logError(StringDecoder.decode(""), AdSettings.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
