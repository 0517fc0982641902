/*
 * Two fixed download instance settings, each pairing an instance name, a maxRequests count and a
 * log tag: FILE_DOWN has 100 and PACKAGE_DOWN has 20. The getters only return these values;
 * nothing here applies the count.
 */
package com.jalnoren.plugin.base.download;

import com.jalnoren.world.component.util.base.log.KidsLogTag;

public enum PackageDownloadInstanceEnum {
    FILE_DOWN("FileDown", 100, KidsLogTag.DownloadFile),
    PACKAGE_DOWN("PackageDown", 20, KidsLogTag.DownloadGame);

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

    public KidsLogTag getLogTag() {
        return logTag;
    }

    public int getMaxRequests() {
        return maxRequests;
    }
}
