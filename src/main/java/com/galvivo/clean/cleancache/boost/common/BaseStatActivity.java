package com.galvivo.clean.cleancache.boost.common;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class BaseStatActivity extends Activity {
    private static final String TAG = BaseStatActivity.class.getSimpleName();
    // 已启动且未停止的Activity数量
    protected static int activeCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeCount--;
    }
}
