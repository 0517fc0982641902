package com.ralbetec.android.networkchange.port;

/** A page told of network state changes: netType is the old state, stateCode the new one. */
public interface INetWorkStateChangeListener {
    void netWorkStateChangeCallback(int netType, int stateCode);
}
