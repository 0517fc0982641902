package com.jalnoren.aiolos.interfaces;

/**
 * A named key-value store on the device.
 */
public interface IAiolosLocalPersistent {
    void putString(String key, String value);

    String getString(String key, String defaultValue);
}
