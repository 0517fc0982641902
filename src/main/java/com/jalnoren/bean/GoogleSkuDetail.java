package com.jalnoren.bean;

/**
 * The details of one Google Play SKU, as the pay plugin reports it.
 */
public class GoogleSkuDetail {
}
