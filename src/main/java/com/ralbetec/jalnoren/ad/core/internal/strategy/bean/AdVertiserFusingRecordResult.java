package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * One network's fuse record in the ad stat report ("AdVertiserFusings"); nothing in this build
 * adds one, so the list goes out empty.
 */
public class AdVertiserFusingRecordResult {
}
