package com.ralbetec.jalnoren.ad.core.bean;

/**
 * The outcome of a c2s bidding round, passed to the winning and losing helpers.
 */
public class AdBiddingResult {
    public boolean win;
    public float price;
    public float secondPrice;
    public String winnerProvider;

    public AdBiddingResult() {
    }

    public AdBiddingResult(boolean win, float price, float secondPrice) {
        this.win = win;
        this.price = price;
        this.secondPrice = secondPrice;
    }
}
