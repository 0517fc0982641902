package com.ralbetec.jalnoren.packmanager.download;

/** Told by PackDownloadManage when the network goes away or comes back (running tasks pause or resume). */
public interface PackNetWorkChangeListener {
    void onNetActive(boolean active);
}
