package com.jalnoren.plugin.base.gamecore.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:下载类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadType {
}
