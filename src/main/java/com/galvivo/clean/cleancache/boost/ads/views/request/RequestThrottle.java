/*
 * Rate-limits requests for one slot: shouldRequest returns true at most once per interval. The
 * interval is taken in seconds from AdSettings for the slot, or is 30 seconds when that value is
 * not positive.
 */
package com.galvivo.clean.cleancache.boost.ads.views.request;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;

public class RequestThrottle {
    private long currentTime;
    //前一次请求
    private long lastAllowedTime;
    private long intervalMillis = 30 * 1000;//每个slot的间隔时间
    private Context context;


    public RequestThrottle(Context context, int slot) {
        //设置时间间隔
        long interval = AdSettings.getLongByIndex(context, slot);
        if (interval > 0) {
            intervalMillis = interval * 1000;
        }
        this.context = context;
    }


    public boolean shouldRequest() {
        currentTime = System.currentTimeMillis();

        // lastAllowedTime starts at 0, so the first call passes, and the stored time advances only
        // on allowed calls.
        boolean allow = false;

        //如果大于请求时间间隔，就是可以执行请求
        if (currentTime - lastAllowedTime >= intervalMillis) {
            //更新上一次请求时间
            lastAllowedTime = currentTime;
            //设置可以请求
            allow = true;
        }

        return allow;
    }

}
