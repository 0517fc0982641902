package com.jalnoren.color.utils.sp;

/**
 * One stored value: the MMKV file it lives in, its key and the value read when nothing is stored.
 */
public interface ISpKey {
    String getFileName();

    String getKey();

    Object getDefaultValue();
}
