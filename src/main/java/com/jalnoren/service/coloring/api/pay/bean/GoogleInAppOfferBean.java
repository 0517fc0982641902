package com.jalnoren.service.coloring.api.pay.bean;

/**
 * The one-time offer a GoogleProductBean may carry; nothing reads its fields yet.
 */
public class GoogleInAppOfferBean {
}
