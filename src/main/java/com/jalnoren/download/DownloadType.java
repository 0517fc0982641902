/*
 * Enumerates the two download kinds, each fixing an instance name, a request limit and a log tag
 * that the getters return unchanged.
 */
package com.jalnoren.download;

import com.jalnoren.utils.log.KidsLogTag;

public enum DownloadType {
    FILE_DOWN("FileDown", 100, KidsLogTag.FILE_DOWN),
    PACKAGE_DOWN("PackageDown", 20, KidsLogTag.PACKAGE_DOWN);


    private final String instanceName;
    /**
     * 100 for FILE_DOWN, 20 for PACKAGE_DOWN.
     */
    private final int maxRequests;
    private final KidsLogTag logTag;

    DownloadType(String instanceName, int maxRequests, KidsLogTag logTag) {
        this.instanceName = instanceName;
        this.maxRequests = maxRequests;
        this.logTag = logTag;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public KidsLogTag getLogTag() {
        return logTag;
    }

    public int getMaxRequests() {
        return maxRequests;
    }
}
