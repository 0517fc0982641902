package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * Description：Hotfix 补丁下载
 */
@Keep
public class HotfixConfigBean extends BaseConfigBean {
    /**
     * 补丁类型
     */
    public int    patchType;

    /**
     * 补丁哈希
     */
    public String patchHash;

    /**
     * 补丁下载地址
     */
    public String downloadUrl;
}
