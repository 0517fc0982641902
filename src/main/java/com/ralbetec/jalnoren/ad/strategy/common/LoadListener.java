package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.List;

/**
 * Hears how one placement load ends: the unit that filled, or the failure after every unit failed.
 */
public interface LoadListener {
    void onLoad(AdParam.Base param, List<AdNativeBean> list);

    void onFail(AdError error);
}
