/*
 * Classifies channel codes against the Huawei and Xiaomi codes and decides whether the app counts
 * as an international build. The no-argument checks read the code from ProjectHelper.getChCode().
 * For Huawei builds or the old preload code, getModificationChannel substitutes the channel
 * reported by HuaweiPreloadUtils, mapping "A026" to HUAWEI_PRE.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

public class ChannelUtil {
    public static final String HUAWEI = "A023";
    /**
     * 华为渠道海外的。
     */
    public static final String HUAWEI_INT = "A023_1";
    /**
     * 海外渠道预装的。
     */
    public static final String HUAWEI_PRE = "A023_2";
    /**
     * 华为渠道预装的。
     */
    public static final String HUAWEI_PRE_OLD = "A026";

    public static final String HUAWEI_SDK = "A023_SDK";//华为sdk 输入码
    public static final String XIAOMI = "A004";

    /** The channel code once read (the colour part's start fills it from the meta-data UMENG_CHANNEL, else "A005"). */
    public static String channel;


    public static String getModificationChannel() {
        return getModificationChannel(ProjectHelper.getChCode());
    }

    /**
     * 是否为华为渠道[世界版]
     */
    private static boolean isHuaweiInternational(String code) {
        // Prefix test first, so only codes starting with "A023" can pass; then the code must equal
        // HUAWEI_INT or resolve to HUAWEI_PRE.
        if (code.startsWith(HUAWEI)) {
            return isHuaweiInt(code) || isHuaweiPre(code);
        }
        return false;
    }

    public static boolean isHuaweiInternational() {
        return isHuaweiInternational(ProjectHelper.getChCode());
    }

    public static boolean isHuaweiPre() {
        return isHuaweiPre(ProjectHelper.getChCode());
    }

    /**
     * 是否为华为渠道[华为预装的]
     */
    private static boolean isHuaweiPre(String code) {
        // Compares after substitution, so a device whose preload channel reads "A026" still counts
        // as preinstalled.
        return HUAWEI_PRE.equals(getModificationChannel(code));
    }

    /**
     * 是否为华为渠道
     */
    public static boolean isHuawei(String code) {
        return HUAWEI.equals(code);
    }

    /**
     * 是否为华为SDK
     */
    private static boolean isHuawei4SDK(String code) {
        return HUAWEI_SDK.equals(code);
    }

    /**
     * 是否为华为渠道[海外的]
     */
    public static boolean isHuaweiInt(String code) {
        return HUAWEI_INT.equals(code);
    }

    /**
     * 是否为华为相关渠道
     */
    public static boolean isHuaweiGroup(String code) {
        // True for the plain Huawei code, the SDK code, or the international and preload variants;
        // "A026" by itself fails the "A023" prefix test and is not in the group.
        if (isHuawei(code) || isHuawei4SDK(code) || isHuaweiInternational(code)) {
            return true;
        }
        return false;
    }


    /**
     * 是否为小米渠道
     */
    public static boolean isXiaomi(String code) {
        return XIAOMI.equals(code);
    }


    //世界版渠道:传统的世界版码、华为预装，以及在国内版App里面的世界版；
    public static boolean isInternationalChannel() {

        // True when the build itself is international or when a domestic-channel build runs as the
        // international app.
        if (ProjectUtil.isInternationalApp()
                || ApkUtil.isDomesticChannelInternationalApp()) {
            return true;
        }

        return false;
    }

    private static String getModificationChannel(String channel){
        String channelModifiction = channel;
        // Triggered by the build's own code being Huawei or Huawei-international, or by the passed
        // code being "A026"; an empty preload channel keeps the passed code. Example: build code
        // "A023" with preload channel "A026" yields "A023_2".
        if (isHuawei(ProjectHelper.getChCode()) || isHuaweiInt(ProjectHelper.getChCode()) || HUAWEI_PRE_OLD.equals(channel)) {
            String dataChannel = HuaweiPreloadUtils.getHuaweiChannel();
            if (!TextUtils.isEmpty(dataChannel)) {
                channelModifiction = dataChannel;
                if (TextUtils.equals(HUAWEI_PRE_OLD, channelModifiction)) {
                    channelModifiction = HUAWEI_PRE;
                }
            }
        }
        return channelModifiction;
    }
}
