package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows of a placement today and in the current hour, summed over its ad units.
 */
public class PlacementImpressionBean {
    public String placementId;
    public String dateTimeFormat;
    public String hourTimeFormat;
    public int dayShowCount;
    public int hourShowCount;
    public List<AdSourceImpressionInfo> adSourceList = new ArrayList<>();

    /** Shows of one ad unit; a row of the table AdSourceImpressionInfo. */
    public static class AdSourceImpressionInfo {
        public long _id;
        public int format;
        public String placementId;
        public String unitId;
        public String dateTimeFormat;
        public String hourTimeFormat;
        public int dayShowCount;
        public int hourShowCount;
        public long showTime;
    }
}
