/*
 * Turns ad activity into analytics events, building event names and attribute maps and sending
 * them with MobclickAgent.onEvent, most of them also passed to Logger. Names are joined from three
 * lookup tables that map source, ad type and scene codes to strings, each with a default for
 * unlisted codes. init must run before any report, because context and locationInfo are static and
 * set only there, and every sent map carries the country from locationInfo. Each renderer-based
 * report sends one event keyed by ad type and then a second keyed by source through
 * reportAdAction.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.common;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatsReporter {
    private static final String tag = StatsReporter.class.getSimpleName();
    /**
     * Set only by init and passed to every MobclickAgent.onEvent call; being static, it is held
     * for as long as the class stays loaded.
     */
    public static Context context;
    /**
     * Supplies the country attribute on every sent event, so reports need init to have run first.
     */
    private static LocationInfoBean locationInfo;

    /**
     * Maps an ad source code to its name; codes with no case, such as 2, 5, 13, 15 to 19 or 33 to
     * 45, fall through to the default name.
     */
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

    /**
     * Joins source, type and scene names with separators into one event name and sends it through
     * reportScreen, so the only attribute is the country.
     */
    public static void reportEvent(int srcType, int adType, int scene) {
        reportScreen(getSourceName(srcType) + StringDecoder.decode("") + getTypeName(adType) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""));
    }

    /**
     * Any nonzero flag counts as true, e.g. 5 or -1 give true and only 0 gives false;
     * reportFlagEvent then adds the flag attribute only for true.
     */
    public static void reportEventFlag(int srcType, int adType, int scene, long flag) {
        reportFlagEvent(getSourceName(srcType) + StringDecoder.decode("") + getTypeName(adType) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""), flag != 0);
    }

    /**
     * The caller's value rides along as an attribute while the composed name stays the event key.
     */
    public static void reportEventValue(int srcType, int adType, int scene, String value) {
        reportNamedEvent(getSourceName(srcType) + StringDecoder.decode("") + getTypeName(adType) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""), value);
    }

    /**
     * Must be called before any report method; calling it again replaces both the stored context
     * and the location bean.
     */
    public static void init(Context context) {
        StatsReporter.context = context;
        locationInfo = new LocationInfoBean(StatsReporter.context);
    }

    /**
     * The event name is the ad type's name plus a suffix, so every source for one type shares one
     * event and the source goes in as an attribute; reportAdAction then sends the source-keyed
     * counterpart.
     */
    public static void reportAdDisplayed(AdRenderer adRenderer) {
        String adPosition = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        attributes.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, adPosition, attributes);

        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    /**
     * Same two-event pattern as reportAdDisplayed, with a different suffix and action string.
     */
    public static void reportAdLoaded(AdRenderer adRenderer) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        attributes.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, attributes);
        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    /**
     * Adds the caller's message as a third attribute next to country and source before sending
     * both events.
     */
    public static void reportAdLoadError(AdRenderer adRenderer, String msg) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        attributes.put(StringDecoder.decode(""), msg);
        attributes.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, attributes);

        reportAdAction(adRenderer, StringDecoder.decode(""));
    }

    /**
     * Builds the same name as reportEvent but only passes it to Logger; nothing is sent to
     * analytics.
     */
    public static void logEvent(int srcType, int adType, int scene) {
        String eventName = getSourceName(srcType) + StringDecoder.decode("") + getTypeName(adType) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode("");

        Logger.logError(tag, eventName);
    }

    /**
     * Codes without a case, such as 1, 4 to 7 or 10, take the default name.
     */
    public static String getTypeName(int adType) {
        switch (adType) {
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

    /**
     * Only scenes 1 to 4 have their own names; any other value, including 0 and negatives, takes
     * the default.
     */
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

    /**
     * Mirrors the type-keyed events: here the name is source plus action and the ad type is the
     * attribute, so one ad action can be grouped by either key.
     */
    private static void reportAdAction(AdRenderer adRenderer, String action) {
        String eventName = getSourceName(adRenderer.getType()) + action;
        Logger.logError(tag, eventName);
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        attributes.put(StringDecoder.decode(""), getTypeName(adRenderer.getKey().getAdType()));
        MobclickAgent.onEvent(context, eventName, attributes);
    }

    public static void reportAdClick(AdRenderer adRenderer) {
        String screen = getTypeName(adRenderer.getKey().getAdType()) + StringDecoder.decode("");
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        // The extra attribute, with an empty value, is added only while isClicked() returns false,
        // so its presence marks those clicks apart from later ones.
        if (!adRenderer.isClicked())
            attributes.put(StringDecoder.decode(""), "");
        attributes.put(StringDecoder.decode(""), getSourceName(adRenderer.getType()));
        MobclickAgent.onEvent(context, screen, attributes);
        reportAdAction(adRenderer, StringDecoder.decode(""));

    }

    /**
     * Base sender for composed names: logs the name, then sends it with only the country
     * attribute.
     */
    public static void reportScreen(String screen) {
        Logger.logError(tag, screen);
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, attributes);
    }

    /**
     * The name is appended to the log text and stored as an attribute, while screen alone is the
     * event key.
     */
    public static void reportNamedEvent(String screen, String name) {
        Logger.logError(tag, screen + StringDecoder.decode("") + name);
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode(""), name);
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, attributes);
    }

    public static void reportFlagEvent(String screen, boolean value) {
        Logger.logError(tag, screen + StringDecoder.decode("") + value);
        HashMap<String, String> attributes = new HashMap<>();
        // For false the attribute is left out rather than sent as "false", so those events carry
        // only the country.
        if (value) {
            attributes.put(StringDecoder.decode(""), value + "");
        }
        attributes.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(context, screen, attributes);
    }

    /**
     * Same body as reportEvent: one composed name sent through reportScreen with the country
     * attribute.
     */
    public static void reportStatus(int srcType, int adType, int scene) {


        reportScreen(getSourceName(srcType) + StringDecoder.decode("") + getTypeName(adType) + StringDecoder.decode("") + getPositionName(scene) + StringDecoder.decode("") + StringDecoder.decode(""));


    }

}
