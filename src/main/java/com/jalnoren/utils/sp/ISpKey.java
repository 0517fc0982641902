package com.jalnoren.utils.sp;

/**
 * One stored value: the file it lives in, its key and the value read when nothing is stored.
 */
public interface ISpKey {
    String getFileName();

    String getKey();

    Object getDefaultValue();
}
