/*
 * Keys for stored billing state, each pairing a key name with a value type and default. Each
 * constant builds an SpKeyBean from its type, key, default and getFileName() when the enum is set
 * up, and the key and default getters read back from that bean.
 */
package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.SpKeyBean;

/**
 * Keys of the Google Play billing state, stored in the "KidsSP_Google" file; each constant pairs a stored key name with its value
 * type and default.
 */
public enum SpKeyGoogle implements ISpKey {

    /**
     * Object-typed keys have a null default, so reading one that was never stored gives null.
     */
    GoogleInAppProductList(Object.class, "GoogleInAppProductList", null),
    GoogleInAppProductMap(Object.class, "GoogleInAppProductMap", null),
    GooglePayInfo(Object.class, "GooglePayInfo", null),
    GooglePayProductList(Object.class, "GooglePayProductList", null),
    GooglePayProductMap(Object.class, "GooglePayProductMap", null),
    GooglePayPurchase(Object.class, "GooglePayPurchase", null),
    GooglePayPurchaseHistoryList(Object.class, "GooglePayPurchaseHistoryList", null),
    GooglePayPurchaseList(Object.class, "GooglePayPurchaseList", null),
    GooglePaySkuDetailList(Object.class, "GooglePaySkuDetailList", null),
    GooglePaySkuDetailMap(Object.class, "GooglePaySkuDetailMap", null),
    /**
     * The three typed state keys default to 0 or false instead of null.
     */
    GooglePlayPassState(Integer.class, "GooglePlayPassState", 0),
    GooglePurchaseState(Boolean.class, "GooglePurchaseState", false),
    GoogleRemoveAdState(Boolean.class, "GoogleRemoveAdState", false),
    ;
    private final SpKeyBean<?> spKeyBean;

    <T> SpKeyGoogle(Class<T> tClass, String key, T defaultValue) {
        // getFileName() is safe to call from the constructor only because it returns a constant
        // and reads no instance field.
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return "KidsSP_Google";
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
