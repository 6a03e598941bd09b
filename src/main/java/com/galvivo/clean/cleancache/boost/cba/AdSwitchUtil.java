package com.galvivo.clean.cleancache.boost.cba;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.bean.DisplayRuleBean;

/**
 * 广告开关规则
 */

public class AdSwitchUtil {
    /**
     * 全局开关，值为1时开启
     */
    public static boolean isSwitchOn(Context context) {
        return AdSettings.getIntKeyZ(context) == 1;
    }


    /**
     * 获取是否展示第一个广告
     * 服务器配置为0时关闭，为1时开启，其他值以本地开关为准
     */
    public static boolean isFirstAdEnabled(Context context) {
        boolean isFirstEnabled = true;
        int serverSwitch = AdSwitchUtil.getFirstAdSwitch(context);
        if (serverSwitch == 0) {
            isFirstEnabled = false;
        } else if (serverSwitch == 1) {
            isFirstEnabled = true;
        } else {
            //开关状态
            isFirstEnabled = AdSettings.isMainSwitchOn(context);
        }
        return isFirstEnabled;
    }

    /**
     * 服务器的开关
     */
    public static int getFirstAdSwitch(Context context){
        String keyA = AdSettings.getStringKeyA(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyA);
        return displayRuleBean.startHour;
    }

    /**
     * 获取是否展示第二个广告
     * 服务器配置为0时关闭，为1时开启，其他值以本地开关为准
     */
    public static boolean isSecondAdEnabled(Context context) {
        boolean isSecondEnabled = true;
        int serverSwitch = AdSwitchUtil.getSecondAdSwitch(context);
        if (serverSwitch == 0) {
            isSecondEnabled = false;
        } else if (serverSwitch == 1) {
            isSecondEnabled = true;
        } else {
            //开关状态
            isSecondEnabled = AdSettings.isShortcutEnabled(context);
        }
        return isSecondEnabled;
    }
    /**
     * 服务器的开关
     */
    public static int getSecondAdSwitch(Context context){
        String keyB = AdSettings.getStringKeyB(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyB);
        return displayRuleBean.startHour;
    }

    /**
     * 获取第三个广告的开关状态
     * 服务器配置为0时关闭，为1时开启，其他值以本地开关为准
     */
    public static boolean isThirdAdEnabled(Context context) {
        boolean isThirdEnabled = true;
        int serverSwitch = AdSwitchUtil.getThirdAdSwitch(context);
        if (serverSwitch == 0) {
            isThirdEnabled = false;
        } else if (serverSwitch == 1) {
            isThirdEnabled = true;
        } else {
            //开关状态
            isThirdEnabled = AdSettings.isUnlockEnabled(context);
        }
        return isThirdEnabled;
    }
    /**
     * 服务器的开关
     */
    public static int getThirdAdSwitch(Context context){
        String keyC = AdSettings.getStringKeyC(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyC);
        return displayRuleBean.startHour;
    }

    /**
     * 获取第四个广告的开关状态
     * 服务器配置为0时关闭，为1时开启，其他值以本地开关为准
     */
    public static boolean isFourthAdEnabled(Context context) {
        boolean isFourthEnabled = true;
        int serverSwitch = AdSwitchUtil.getFourthAdSwitch(context);
        if (serverSwitch == 0) {
            isFourthEnabled = false;
        } else if (serverSwitch == 1) {
            isFourthEnabled = true;
        } else {
            //开关状态
            isFourthEnabled = AdSettings.isNotificationEnabled(context);
        }
        return isFourthEnabled;
    }

    /**
     * 服务器的开关
     */
    public static int getFourthAdSwitch(Context context){
        String keyD = AdSettings.getStringKeyD(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyD);
        return displayRuleBean.startHour;
    }

    /**
     * 获取第五个广告的开关状态
     * 服务器配置为0时关闭，为1时开启，其他值以本地开关为准
     */
    public static boolean isFifthAdEnabled(Context context) {
        boolean isFifthEnabled = true;
        int serverSwitch = AdSwitchUtil.getFifthAdSwitch(context);
        if (serverSwitch == 0) {
            isFifthEnabled = false;
        } else if (serverSwitch == 1) {
            isFifthEnabled = true;
        } else {
            //开关状态
            isFifthEnabled = AdSettings.isAppCleanEnabled(context);
        }
        return isFifthEnabled;
    }

    /**
     * 服务器的开关
     */
    public static int getFifthAdSwitch(Context context){
        String keyE = AdSettings.getStringKeyE(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyE);
        return displayRuleBean.startHour;
    }
    /**
     * 获取是否展示第六个广告，服务器开关不为0时展示
     */
    public static boolean isSixthAdEnabled(Context context) {
        String keyF = AdSettings.getStringKeyF(context);
        DisplayRuleBean displayRuleBean = new DisplayRuleBean(keyF);
        int startHour = displayRuleBean.startHour;
        return startHour != 0;
    }
}
