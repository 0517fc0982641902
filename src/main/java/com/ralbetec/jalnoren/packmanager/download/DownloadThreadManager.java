/*
 * Provides the single shared HandlerThreadManager that DownloadBuilder.start posts its work to,
 * identified by the thread tag returned here.
 */
package com.ralbetec.jalnoren.packmanager.download;

import com.ralbetec.jalnoren.base.template.HandlerThreadManager;

public class DownloadThreadManager extends HandlerThreadManager {

    public static final DownloadThreadManager instance = new DownloadThreadManager();

    public static DownloadThreadManager getInstance() {
        return instance;
    }

    @Override
    public final String getThreadTag() {
        return "PackDownloadManager";
    }
}
