/*
 * Bean with a no-arg constructor and getter/setter pairs. @Keep stops the shrinker from removing
 * or renaming the class, so its members keep their names for any reflective reading or writing.
 */
package com.jalnoren.world.business.base.module.googlepay.bean;

import androidx.annotation.Keep;

/**
 * A one-time (in-app) Google Play product as the product query stores it; the price is in
 * millionths of the currency unit (1990000 = 1.99).
 */
@Keep
public class GoogleInAppProductBean {
    /**
     * Every String field stays null until its setter runs, so readers must allow for null.
     */
    private String id;
    private String type;
    private String title;
    private String name;
    private String description;
    private String formattedPrice;
    /**
     * To get the amount, divide by 1,000,000: for example, 4990000 gives 4.99. A long keeps the
     * exact value where a float could round it, and it reads 0 when never set.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getFormattedPrice() { return formattedPrice; }
    public void setFormattedPrice(String formattedPrice) { this.formattedPrice = formattedPrice; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public void setPriceAmountMicros(long priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public void setPriceCurrencyCode(String priceCurrencyCode) { this.priceCurrencyCode = priceCurrencyCode; }
}
