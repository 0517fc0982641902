/*
 * Has no fields; toString prints fixed text in which key, url, error message and root path are
 * null and every size, progress, state and error value is 0.
 */
package com.jalnoren.service.coloring.api.asset.bean;

public class BundleDownloadInfo {

    @Override
    public final String toString() {
        return "BundleDownloadInfo{" +
                "key='" + null + '\'' +
                ", url='" + null + '\'' +
                ", downloadSize=" + 0 +
                ", totalSize=" + 0 +
                ", progress=" + 0 +
                ", state=" + 0 +
                ", errorCode=" + 0 +
                ", errorMsg='" + null + '\'' +
                ", rootPath='" + null + '\'' +
                '}';
    }
}
