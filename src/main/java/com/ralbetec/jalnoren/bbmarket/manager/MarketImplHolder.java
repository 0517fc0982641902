package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;

/** Holds the market core implementation; none is in the app, so it stays null and every market call answers neutrally. */
public class MarketImplHolder {
    public static IBBMarketSDK impl;
}
