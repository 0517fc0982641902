package com.jalnoren.color.download;

import com.jalnoren.color.utils.log.KidsLogTag;

/**
 * The colouring part's download managers: each pairs an instance name, a request limit and a log
 * tag (PackageDownloadManager.getInstance keeps one manager per name).
 */
public enum PackageDownloadInstanceEnum {
    FILE_DOWN("FileDown", 100, KidsLogTag.FILE_DOWN),
    PACKAGE_DOWN("PackageDown", 20, KidsLogTag.PACKAGE_DOWN);

    private final String instanceName;
    private final int maxRequests;
    private final KidsLogTag logTag;

    PackageDownloadInstanceEnum(String instanceName, int maxRequests, KidsLogTag logTag) {
        this.instanceName = instanceName;
        this.maxRequests = maxRequests;
        this.logTag = logTag;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public KidsLogTag getLogTag() {
        return logTag;
    }
}
