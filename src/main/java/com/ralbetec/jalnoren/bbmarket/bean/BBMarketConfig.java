package com.ralbetec.jalnoren.bbmarket.bean;

/** Settings handed to the market SDK's init; no caller in the tree fills any yet. */
public class BBMarketConfig {
}
