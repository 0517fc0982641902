package com.ralbetec.jalnoren.bbmarket.manager;

/** The market SDK's configuration holder (BBMarketSDKManager locks on it while creating its instance). */
public class MarketConfig {
}
