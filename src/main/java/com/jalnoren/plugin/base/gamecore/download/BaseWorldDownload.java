package com.jalnoren.plugin.base.gamecore.download;

import com.jalnoren.plugin.base.gamecore.interfaces.IWorldDownload;

/**
 * Description: 下载接口的基类
 */
public abstract class BaseWorldDownload implements IWorldDownload {
}
