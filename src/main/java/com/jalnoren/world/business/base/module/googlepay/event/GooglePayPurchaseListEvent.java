/*
 * EventBus message that wraps a raw, untyped purchase list, so receivers must cast its elements
 * themselves.
 */
package com.jalnoren.world.business.base.module.googlepay.event;

import java.util.List;

/**
 * Function: Google支付订单列表 EventBus
 */
public class GooglePayPurchaseListEvent {

    public final List purchaseList;

    /**
     * Keeps the reference it is given, so later changes the sender makes to the list show through.
     */
    public GooglePayPurchaseListEvent(List purchaseList) {
        this.purchaseList = purchaseList;
    }
}
