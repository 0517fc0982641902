package com.ralbetec.jalnoren.ad.strategy.common;

/**
 * Constants of the ad strategy.
 */
public class Const {
    /** How long (minutes) a track id stays valid unless the config says otherwise. */
    public static final int DEFAULT_TRACK_ID_VALID_TIME = 30;
}
