package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/**
 * 广告策略加载结果监听
 *
 */
public interface BAdConfigsListener {

    /**
     * 策略等配置加载成功
     *
     * @param bannerConfigMap Banner配置
     * @param adStrategyMap   广告策略
     */
    void success(Map<Integer, BPlacementConfig> bannerConfigMap, Map<Integer, AdPlacement> adStrategyMap);

    /**
     * 策略等配置加载失败
     *
     * @param error 失败原因
     */
    void onFail(AdError error);

    /**
     * SP配置已更新
     */
    default void onSpUpdated(){
    }

}
