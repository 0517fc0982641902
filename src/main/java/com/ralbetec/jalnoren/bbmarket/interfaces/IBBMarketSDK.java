package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import java.util.List;

/** The market SDK's calls: BBMarketSDKManager answers them through the core implementation, when one is present. */
public interface IBBMarketSDK {
    String getMarketTag(String apkPackageName);

    void init(BBMarketConfig config);

    boolean isShowWeMediaWithInstalledRightMarket();

    boolean isSupportHuaweiUnionDownload(String packageName);

    void jumpMarket(JumpMarketData data);

    void jumpMarket(String jumpMarketPackageName);

    void jumpMarketWithDefaultMethod(String jumpMarketPackageName);

    void setSupportHuaweiDownloadList(List<String> huaweiDownloadList);
}
