package com.ralbetec.android.config.library.bean;

import java.io.Serializable;

/** The soft-update answer (SoftUpdateApi): where to download the new version and its channel code. */
public class SoftUpdateBean implements Serializable {
    private String downLoUrl;
    private String channelCode;

    public String getDownLoUrl() {
        return downLoUrl;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
