package com.jalnoren.plugin.base.gamecore.download;

import com.jalnoren.plugin.base.gamecore.interfaces.IWorldDownloadManager;

/**
 * Description:下载相关功能管理类
 */
public abstract class BaseWorldDownloadManager implements IWorldDownloadManager {
}
