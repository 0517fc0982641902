package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * A c2s price request: the unit to price, where to load it, and who hears the price.
 */
public interface IC2sGetPriceParam {
    AdParam.Base getParam();

    Context getContext();

    IAdListener.IBiddingListener getListener();
}
