package com.ralbetec.android.networkchange;

import com.ralbetec.android.base.module.INetWorkStateChange;

/**
 * The network-change module's work: watch the network, pass state changes (old, new) on to the
 * registered pages, and keep the page listeners.
 */
public interface IBBNetWorkChange extends INetWorkStateChange {
    void initModule();

    void destroyModule();

    void postNetState(int old, int now);

    void registerPageNetWorkChangeListener(Object object);

    void unregisterPageNetWorkChangeListener(Object object);
}
