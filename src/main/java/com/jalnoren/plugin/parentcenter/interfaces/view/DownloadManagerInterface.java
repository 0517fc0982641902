package com.jalnoren.plugin.parentcenter.interfaces.view;

/**
 * 下载List
 */
public interface DownloadManagerInterface {
}
