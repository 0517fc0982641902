/*
 * A facade over IBBMarketSDK that forwards each call to whatever implementation
 * MarketImplHolder.impl holds at call time. Every forwarding method first runs isError, which logs
 * and returns a neutral result ("" for strings, false for booleans, nothing for void) when no
 * implementation is held or init has not yet succeeded. So init must come first. Calls to it after
 * success are logged and ignored. The single instance is created lazily by get using
 * double-checked locking on MarketConfig.class.
 */
package com.ralbetec.jalnoren.bbmarket;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.manager.MarketImplHolder;
import com.ralbetec.jalnoren.bbmarket.manager.MarketConfig;
import com.ralbetec.jalnoren.bbmarket.util.MarketCommonUtil;

import java.util.List;

@Keep
public class BBMarketSDKManager implements IBBMarketSDK {

    public static BBMarketSDKManager instance;
    public boolean isInit;

    public static BBMarketSDKManager get() {
        if (instance == null) {
            synchronized (MarketConfig.class) {
                if (instance == null) {
                    instance = new BBMarketSDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * The holder is read again on every call and not cached, so whatever impl holds at that moment
     * is used.
     */
    public IBBMarketSDK getImpl() {
        return MarketImplHolder.impl;
    }

    /**
     * The implementation check runs before the init check, so a missing implementation is reported
     * even when init was never called.
     */
    private boolean isError() {
        if (getImpl() == null) {
            MarketCommonUtil.log("e", "BBM_CORE", "SDK不存在");
            return true;
        } else if (!isInit) {
            MarketCommonUtil.log("e", "BBM_CORE", "SDK未初始化");
            return true;
        }
        return false;
    }

    @Override
    public String getMarketTag(String apkPackageName) {
        if (isError()) {
            return "";
        }
        return getImpl().getMarketTag(apkPackageName);
    }

    @Override
    public void init(BBMarketConfig config) {
        if (isInit) {
            MarketCommonUtil.printLog("BBM_CORE", "已经初始化");
            return;
        }
        // With no implementation, init returns without setting isInit, so a later call can still
        // succeed once one is present.
        if (getImpl() == null) {
            MarketCommonUtil.printLog("BBM_CORE", "Core SDK不存在");
            return;
        }
        getImpl().init(config);
        // isInit is set only after the implementation's init returns. If that call throws, the
        // flag stays false and init may be retried.
        isInit = true;
    }

    @Override
    public boolean isShowWeMediaWithInstalledRightMarket() {
        if (isError()) {
            return false;
        }
        return getImpl().isShowWeMediaWithInstalledRightMarket();
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        if (isError()) {
            return false;
        }
        return getImpl().isSupportHuaweiUnionDownload(packageName);
    }

    @Override
    public void jumpMarket(JumpMarketData data) {
        if (isError()) {
            return;
        }
        getImpl().jumpMarket(data);
    }

    @Override
    public void jumpMarket(String jumpMarketPackageName) {
        if (isError()) {
            return;
        }
        getImpl().jumpMarket(jumpMarketPackageName);
    }

    @Override
    public void jumpMarketWithDefaultMethod(String jumpMarketPackageName) {
        if (isError()) {
            return;
        }
        getImpl().jumpMarketWithDefaultMethod(jumpMarketPackageName);
    }

    @Override
    public void setSupportHuaweiDownloadList(List<String> huaweiDownloadList) {
        if (isError()) {
            return;
        }
        getImpl().setSupportHuaweiDownloadList(huaweiDownloadList);
    }
}
