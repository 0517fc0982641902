/*
 * Abstract base for head-bidding handlers: it keeps the request given to its constructor in
 * mRequest for subclasses, which implement the per-unit bid request and result processing.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

public abstract class BaseHeadBiddingHandler {

    protected HeadBiddingRequest mRequest;

    public BaseHeadBiddingHandler(HeadBiddingRequest request) {
        this.mRequest = request;
    }

    public abstract void processAdUnit(AdPlacement.AdUnit adUnit, BiddingResult result, long requestEnd);

    public abstract void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback callback);
}
