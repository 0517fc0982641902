package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

/** One registered page: the state codes it wants, the page itself and its listener. */
public class NetWorkStateReceiverBean {
    public int[] codes;
    public Object extra;
    public INetWorkStateChangeListener listener;
}
