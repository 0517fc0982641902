package com.ralbetec.jalnoren.persist.core.interfaces;

/**
 * Told of each write and removal in the stores PersistManager hands out (PersistHelper.setPersistListener).
 */
public interface IPersistListener {

    void onSetData(String key, String type, Object value);

    void onRemoveData(String key, String type);
}
