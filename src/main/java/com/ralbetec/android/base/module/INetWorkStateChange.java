package com.ralbetec.android.base.module;

/** The network-change module (ExtendedModuleNames.NETWORK_CHANGE): pages register for state changes. */
public interface INetWorkStateChange {
    void registerPageNetWorkChangeListener(Object object);

    void unregisterPageNetWorkChangeListener(Object object);
}
