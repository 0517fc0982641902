/*
 * Plain mutable holder: each of the nine text fields has a matching getter and setter with no
 * checks, defaults or derived values. Every field is null until set, and a setter accepts null and
 * overwrites. Nothing here ties the fields to each other.
 */
package com.jalnoren.bean;

/**
 * The details of one Google Play SKU, as the pay plugin reports it.
 */
public class GoogleSkuDetail {
    private String sku;
    private String type;
    private String title;
    private String name;
    private String description;
    /**
     * Prices stay as text; nothing here parses them, so any comparison of price with
     * originalPrice, or any use of the currency code, is left to the reader.
     */
    private String price;
    private String originalPrice;
    private String priceCurrencyCode;
    /**
     * Kept as the given text; no period format is checked here.
     */
    private String subscribePeriod;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSubscribePeriod() {
        return subscribePeriod;
    }

    public void setSubscribePeriod(String subscribePeriod) {
        this.subscribePeriod = subscribePeriod;
    }
}
