package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/**
 * Base of an item's content fields (data[].fieldData) that the engine itself reads; each app's
 * subclass adds its own keys. Counts and sizes come as text.
 */
public class FieldDataBean implements Serializable {
    private String albumName;
    private String mediaCount;
    private String audioCount;
    private String packageName;
    private String extPackageName;
    private String coverUrl;
    private String duration;
    private String fileSize;
    private String markTag;
    private double price;
    private double vipPrice;
    private PriceInfo priceInfo;
    private String description;

    public String getAlbumName() {
        return albumName;
    }

    public String getMediaCount() {
        return mediaCount;
    }

    public String getAudioCount() {
        return audioCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtPackageName() {
        return extPackageName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMarkTag() {
        return markTag;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getDescription() {
        return description;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /** Sale terms of an item: price type, price and the time the terms hold. */
    public static class PriceInfo implements Serializable {
        private int priceType;
        private double price;
        private long beginTime;
        private long endTime;

        public int getPriceType() {
            return priceType;
        }

        public double getPrice() {
            return price;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
