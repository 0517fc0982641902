package com.ralbetec.jalnoren.packmanager.net.data;

import java.util.List;

/** The server's answer to a pack file query: one entry per pack. */
public class PackFileNetInfoItem {
    public List<PackFileNetData> packageFileResultList;
}
