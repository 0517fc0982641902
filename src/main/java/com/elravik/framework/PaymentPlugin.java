/*
 * Contract for a payment plugin, tagged with type constant 5: readiness and per-product purchase
 * checks, starting a payment, and reading the currency and order id.
 */
package com.elravik.framework;

public interface PaymentPlugin {

    public static final int TYPE_PAYMENT = 5;

    public String getPluginVersion();
    public String getPluginName();

    public String getCurrency();

    public boolean isPaymentReady();
    public boolean isPurchased(String productId);

    public void setDebugMode(boolean debug);

    public void startPayment();
    public String getOrderId();
}
