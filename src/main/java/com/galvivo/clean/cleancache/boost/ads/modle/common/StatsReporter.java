package com.galvivo.clean.cleancache.boost.ads.modle.common;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatsReporter {
    private static final String tag = StatsReporter.class.getSimpleName();
    public static Context context;
    private static LocationInfoBean locationInfo;

    public static String getSourceName(int srcType) {
        switch (srcType) {
            case 1:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 10:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            case 20:
                return StringDecoder.decode("");
            case 21:
                return StringDecoder.decode("");
            case 22:
                return StringDecoder.decode("");
            case 23:
                return StringDecoder.decode("");
            case 24:
                return StringDecoder.decode("");
            case 25:
                return StringDecoder.decode("");
            case 26:
                return StringDecoder.decode("");
            case 27:
                return StringDecoder.decode("");
            case 28:
                return StringDecoder.decode("");
            case 29:
                return StringDecoder.decode("");
            case 30:
                return StringDecoder.decode("");
            case 31:
                return StringDecoder.decode("");
            case 32:
                return StringDecoder.decode("");
            case 46:
                return StringDecoder.decode("");
            case 47:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    public static void reportEvent(int adType, int AdSource, int scene) {
        reportScreen(getSourceName(adType) + StringDecoder.decode("") + getTypeName(AdSource) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""));
    }

    public static void reportEventFlag(int adType, int AdSource, int scene, long flag) {
        reportFlagEvent(getSourceName(adType) + StringDecoder.decode("") + getTypeName(AdSource) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""), flag != 0);
    }

    public static void reportEventValue(int adType, int AdSource, int scene, String value) {
        reportNamedEvent(getSourceName(adType) + StringDecoder.decode("") + getTypeName(AdSource) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""), value);
    }

    public static void init(Context context) {
        StatsReporter.context = context;
        locationInfo = new LocationInfoBean(StatsReporter.context);
    }

    public static void reportAdLoad(AdRenderer adRenderer) {
        String adPosition = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        v.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, adPosition, v);

        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    public static void reportAdShown(AdRenderer adRenderer) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        v.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, v);
        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    public static void reportAdShownWithMsg(AdRenderer adRenderer, String msg) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        v.put(StringDecoder.decode(""), msg);
        v.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, v);

        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    public static void logEvent(int typeId, int adId, int scene) {
        String eventName = getSourceName(typeId) + StringDecoder.decode("") + getTypeName(adId) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode("");

        Logger.logError(tag, eventName);
    }

    public static String getTypeName(int adKey) {
        switch (adKey) {
            case 0:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    public static String getPositionName(int scene) {
        switch (scene) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    private static void reportAdAction(AdRenderer adRenderer, String action) {
        String eventName = getSourceName(adRenderer.getType()) + action;
        Logger.logError(tag, eventName);
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        v.put(StringDecoder.decode(""), getTypeName(adRenderer.getKey().getAdType()));
        MobclickAgent.onEvent(context, eventName, v);
    }

    public static void reportAdClick(AdRenderer adRenderer) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        if (!adRenderer.isClicked())
            v.put(StringDecoder.decode(""), "");
        v.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, v);
        reportAdAction(adRenderer, StringDecoder.decode(""));

    }

    public static void reportScreen(String screen) {
        Logger.logError(tag, screen);
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, v);
    }

    public static void reportNamedEvent(String screen, String name) {
        Logger.logError(tag, screen + StringDecoder.decode("") + name);
        HashMap<String, String> v = new HashMap<>();
        v.put(StringDecoder.decode(""), name);
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, v);
    }

    public static void reportFlagEvent(String screen, boolean value) {
        Logger.logError(tag, screen + StringDecoder.decode("") + value);
        HashMap v = new HashMap<>();
        if (value) {
            v.put(StringDecoder.decode(""), value + "");
        }
        v.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, v);
    }

    public static void reportStatus(int adType, int AdSource, int scene) {


        reportScreen(getSourceName(adType) + StringDecoder.decode("") + getTypeName(AdSource) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""));


    }

}
