package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * The part of a placement's configValue (JSON) every format shares: the device memory limits.
 */
public class AdFillBaseBean {
    /** Below this much free memory (MB) the placement loads no ad; 0 turns the check off. */
    public int deviceAvailableMemoryThreshold;
    /** How long (s) a memory reading is reused. */
    public int readAvailableMemoryTime;
}
