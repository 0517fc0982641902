package com.ralbetec.jalnoren.ad.core;

/**
 * A network's bid for one ad unit in c2s bidding.
 */
public class BiddingResult {
    public float price;
    public Object ad;
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return ad != null;
    }
}
