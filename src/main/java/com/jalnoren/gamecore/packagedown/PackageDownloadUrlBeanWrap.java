package com.jalnoren.gamecore.packagedown;

import com.jalnoren.bean.PackageDownloadUrlBean;

/**
 * One package's last download URL answer, the request that fetched it, its retry count, when it
 * was stored and the last error.
 */
public class PackageDownloadUrlBeanWrap {
    public PackageDownloadUrlBean downloadUrlBean;
    public ResDownInfoParam resDownInfoParam;
    public int retryCount;
    public long lastUpdateTime;
    public String error;
}
