/*
 * Hands out download builders bound to this manager. A builder's start() calls back into this
 * manager's download.
 */
package com.jalnoren.gamecore.download;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.interfaces.IWorldDownloadManager;

/**
 * Description:下载相关功能管理类
 */
public abstract class BaseWorldDownloadManager implements IWorldDownloadManager {

    @Override
    public DownloadBuilder Builder(GameAndVideoBean gameBean, boolean isReveal) {
        // isReveal becomes the builder's notice flag. The one-argument form keeps the default of
        // true.
        return new DownloadBuilder(this, gameBean).openNotice(isReveal);
    }

    @Override
    public DownloadBuilder Builder(GameAndVideoBean gameBean) {
        return new DownloadBuilder(this, gameBean);
    }
}
