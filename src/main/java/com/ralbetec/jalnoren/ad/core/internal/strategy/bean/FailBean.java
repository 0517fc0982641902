package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * Failure counts of a placement (unitId "") or one of its ad units, for the current date and hour
 * bucket; a row of the table of the same name.
 */
public class FailBean {
    public long _id;
    public int format;
    public String placementId;
    public String unitId;
    public String dateTimeFormat;
    public String hourTimeFormat;
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
