package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * 外部提供的数据.
 */
public interface IWMRCallback {

    /**
     * 广告年龄.
     */
    String getAdAge();

    /**
     * {@link #isOpenMarketComplianceSwitch()} {@link #isOpenOtherAppComplianceSwitch()}
     * @deprecated  This operation is deprecated, please use isOpenMarketComplianceSwitch()
     * {@link #isOpenOtherAppComplianceSwitch()}
     * @return weMedia优化和下载市场是否二次弹窗
     */
    @Deprecated
    default boolean isComplianceSwitch() {
        return true;
    }

    /**
     * weMedia优化是否二次弹窗
     * @return true 或者 false
     */
    default boolean isOpenOtherAppComplianceSwitch() {
        return true;
    }

    /**
     * 下载市场是否二次弹窗
     * @return   true 或者 false
     */
    default boolean isOpenMarketComplianceSwitch() {
        return true;
    }

    /**
     * 当前ACT
     */
    Activity getCurActivity();

    /**
     * 是否定向推荐
     * 场景ID 包名 appId
     */
    boolean isDirectedRecommend(int placeId, String packageName, String appId);

    /**
     * UI信息变化
     */
    void updateUiData(Map<String,String> map);

    /**
     * 设置interface 启用自定义二次弹窗
     */
    default boolean isShowAppLaunchDialogImpl() {
        return false;
    }

    /**
     * 显示自定义启动弹窗
     */
    default void showAppLaunchDialogImpl(int adAge, int compliance, String widgetType, int widgetStyle, IWMRDialogCallback clickListener) {

    }

}
