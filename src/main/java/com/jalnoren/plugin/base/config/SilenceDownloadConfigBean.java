/*
 * Config bean whose only added data is one public idents string.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * Description：静默下载
 */
@Keep
public class SilenceDownloadConfigBean extends BaseConfigBean {
    public String packageIdents;//静默下载蓝包ID
}
