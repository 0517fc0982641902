/*
 * Contract for one way of launching a purchase from cached product details.
 */
package com.jalnoren.plugin.googlepay.core.task.pay;

public interface PurchaseStep {
    boolean execute(String productId, String offerToken);
}
